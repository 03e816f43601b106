/*
 * Shows a grid with one image cell per file path, and decodes each picture at reduced size so
 * large files stay small in memory. getView first reads only the picture's bounds, then doubles a
 * power-of-two sample size until the smaller side falls below twice CELL_SIZE, and then decodes
 * the pixels with that size. getItem hands back the path, and the names only become each cell's
 * content description.
 */
package dev.andro.photo.snapchat.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dev.andro.photo.snapchat.R;

/**
 * FolderActivity's grid: one cell per path, showing that picture decoded small.
 */
public class GridViewAdapter extends BaseAdapter {
	// Pictures are sampled down until their smaller side is under twice this
	private static final int CELL_SIZE = 200;

	private final Context context;
	private final String[] filePaths;
	private final String[] fileNames;

	/**
	 * The two arrays are read by the same position, but only filePaths sets the count, so
	 * fileNames needs at least as many entries.
	 */
	public GridViewAdapter(Context context, String[] filePaths, String[] fileNames) {
		this.context = context;
		this.filePaths = filePaths;
		this.fileNames = fileNames;
	}

	@Override
	public int getCount() {
		return filePaths.length;
	}

	@Override
	public Object getItem(int position) {
		return filePaths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are; only a first-time cell is inflated, without
		// attaching it to the parent.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = (ImageView) LayoutInflater.from(context).inflate(R.layout.grid_item, parent,
					false);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePaths[position], options);
		int scale = 1;
		// Example, an 800x800 file: 800/1 ≥ 400 gives scale 2, 800/2 ≥ 400 gives 4, and 800/4 =
		// 200 stops the loop, so the cell decodes at about 200x200.
		while (Math.min(options.outWidth, options.outHeight) / scale >= 2 * CELL_SIZE) {
			scale *= 2;
		}
		// A fresh Options object leaves inJustDecodeBounds false, so this second decode returns
		// pixels rather than only sizes.
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		image.setImageBitmap(BitmapFactory.decodeFile(filePaths[position], options));
		image.setContentDescription(fileNames[position]);
		return image;
	}
}
