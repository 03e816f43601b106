/*
 * Shows the images saved in the app's picture folder as a grid and lets the user view, share or
 * delete each one. onCreate chooses the folder: a named folder on mounted external storage, or
 * else a private app directory. It lists the folder, reverses the sorted order into two static
 * arrays of paths and names, and hands them to the grid adapter. A grid position indexes those
 * arrays when an image opens in a full-screen dialog. Pressing back shows a loaded interstitial
 * ad, and closing the ad finishes the screen; with no ad loaded, the screen finishes at once.
 */
package dev.andro.photo.snapchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dev.andro.photo.snapchat.adapter.GridViewAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public class FolderActivity  extends Activity{
	boolean isPresent;
	/**
	 * These static fields are filled in onCreate, and a grid position indexes FilePathStrings and
	 * FileNameStrings in the same order.
	 */
	public static File destination;
	public static File[] listFile;
	public static String[] FilePathStrings,FileNameStrings;
	/**
	 * Set to false when the zoom dialog's home button is pressed.
	 */
	static boolean homeclick=true;
	GridView gv;
	/**
	 * Holds the current instance so HomeScreen can finish it through the same static check it uses
	 * for the other screens.
	 */
	public static Activity folder_activity;
	GridViewAdapter adapter;
	/**
	 * Static so the static SetTEXTNOFAV can reach it; onCreate must assign it before that method
	 * runs.
	 */
	static LinearLayout txt_nofav;
	AdView admob_banner_view;
	AdRequest banner_adRequest;
	AdRequest interstial_adRequest;
	private InterstitialAd admob_interstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.folder);
			folder_activity=this;
			// Runs after setContentView because it looks up the banner view in the inflated
			// layout.
			LoadAd();
			
			txt_nofav=(LinearLayout)findViewById(R.id.ll_nofav);
			isPresent = android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);

			if (isPresent) {
				destination = new File(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ getString(R.string.folder_name));
				if (!destination.exists()) {
					destination.mkdirs();
				}
			} else {
				// Without mounted external storage, images go to a private directory of the app
				// instead.
				destination = getDir(getString(R.string.folder_name),
						Activity.MODE_PRIVATE);
			}
			// Empty unless the folder lists below, so a folder that is not a directory or cannot
			// be read shows the no-items layout.
			listFile = new File[0];
			FilePathStrings = FileNameStrings = new String[0];
			if (destination.isDirectory()) {
				Log.i("in if of isdirectory", "if");
				listFile = destination.listFiles();
				// listFiles returns null on an I/O error, which would break the sort and the
				// length reads below.
				if (listFile == null)
					listFile = new File[0];
				// Sorted by name, which is the time of the save, since listFiles has no order.
				Arrays.sort(listFile);
				FilePathStrings = new String[listFile.length];
				FileNameStrings = new String[listFile.length];
				// Fills the arrays in reverse. For sorted files a, b, c, index 0 gets c and index
				// 2 gets a.
				for (int i = 0; i < listFile.length; i++) {
					FilePathStrings[i] = listFile[listFile.length - (i + 1)]
							.getAbsolutePath();
					FileNameStrings[i] = listFile[listFile.length - (i + 1)]
							.getName();
				}
			}
			if(listFile.length==0){
				SetTEXTNOFAV();
			}
			gv=(GridView)findViewById(R.id.folder_gridview);
			adapter = new GridViewAdapter(this, FilePathStrings,FileNameStrings);
			gv.setAdapter(adapter);
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					zoomImage(position);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Decodes in two passes. The first reads only the bounds, and the second decodes at the sample
	 * size chosen from them. For 1500x1000, scale 1 gives halves 750 and 500, so scale becomes 2.
	 * Scale 2 gives halves 375 and 250, so it stops and decodes at 750x500. The method returns
	 * null if the file cannot be read or decoded.
	 */
	public Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			o.inPreferredConfig = Bitmap.Config.ARGB_8888;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			// Double the sample size while both halved sides stay at least 320 px
			int scale;
			for (scale = 1; o.outWidth / scale / 2 >= 320 && o.outHeight / scale / 2 >= 320; scale *= 2) {
			}
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			o2.inPreferredConfig = Bitmap.Config.ARGB_8888;
			in = new FileInputStream(f);
			b = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		} catch (IOException e) {
			e.toString();
		}
		return b;
	}
	private void zoomImage(final int position) {
		final Dialog dialog = new Dialog(FolderActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.iamge_zoomdisplay);
		ImageView imageview = (ImageView) dialog.findViewById(R.id.draw_image);
		// The bitmap is decoded each time the dialog opens; a null result leaves the image view
		// empty.
		Bitmap bmp = decodeFile(new File(FilePathStrings[position]));
		imageview.setImageBitmap(bmp);
		dialog.show();
		ImageView share=(ImageView)dialog.findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/jpeg");
				// Shares the same path the dialog shows, as a file Uri.
				sharingIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(FilePathStrings[position])));
				startActivity(Intent.createChooser(sharingIntent, "Share image using"));
				
			}
			
		});
		ImageView delete=(ImageView)dialog.findViewById(R.id.delete);
		delete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Keeps the zoom dialog under a new name before the next line declares a local
				// that shadows it, so both dialogs can be dismissed after a delete.
				final Dialog zoom_dialog = dialog;
				final Dialog dialog=new Dialog(FolderActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.delete_dialog);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				ImageView yes=(ImageView)dialog.findViewById(R.id.btn_yes);
				ImageView cancle=(ImageView)dialog.findViewById(R.id.btn_cancle);
				yes.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						try{
						File file = new File(FilePathStrings[position]);
						 file.delete();
						 // The static arrays still hold the deleted path. Restarting the activity
						 // with its own intent runs onCreate again, which relists the folder.
						 adapter.notifyDataSetChanged();
						 gv.setAdapter(adapter);
						 dialog.dismiss();
						 zoom_dialog.dismiss();
						 Intent intent = getIntent();
					     finish();
					     startActivity(intent);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					
				});
				cancle.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
					
				});
			}
		});
		ImageView home=(ImageView)dialog.findViewById(R.id.home);
		home.setOnClickListener(new  View.OnClickListener(){
			
			public void onClick(View v) {
				homeclick=false;
				HomeScreen();
			}
		});
	}
	/**
	 * Finishes each tracked screen whose static reference is non-null, including this one, then
	 * starts HomeActivity fresh.
	 */
	protected void HomeScreen() {
		if(HomeActivity.home_activity!=null)
			HomeActivity.home_activity.finish();
		if(folder_activity!=null)
			folder_activity.finish();
		if(EditorActivity.editor_activity!=null)
			EditorActivity.editor_activity.finish();
		if(StickersActivity.sticker_activity!=null)
			StickersActivity.sticker_activity.finish();
		if(EffectActivity.effect_activity!=null)
			EffectActivity.effect_activity.finish();
		Intent intent = new Intent(FolderActivity.this,
			HomeActivity.class);
		startActivity(intent);
		finish();
	}
	public static void SetTEXTNOFAV() {
		txt_nofav.setVisibility(View.VISIBLE);

	}
	/**
	 * Loads the banner and an interstitial. Any exception is only printed, so a missing banner
	 * view does not stop onCreate.
	 */
	private void LoadAd() {
			try {
				admob_banner_view=(AdView)findViewById(R.id.banner_ad);
				banner_adRequest = new AdRequest.Builder().build();
				admob_banner_view.loadAd(banner_adRequest);

				admob_interstitial = new InterstitialAd(this);
				admob_interstitial.setAdUnitId(getApplicationContext().getString(
						R.string.Admob_interstitial));
				interstial_adRequest = new AdRequest.Builder().build();
				admob_interstitial.loadAd(interstial_adRequest);
				admob_interstitial.setAdListener(new AdListener() {
					public void onAdLoaded() {
					}

					public void onAdFailedToLoad(int errorCode) {
					}

					// Finishing here means the back press that showed the ad leaves the screen
					// once the ad closes.
					public void onAdClosed() {
						finish();
					};
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	 @Override
	 public void onBackPressed() {
		Go_To_Home();
	 }
	 
	 /**
	  * When the ad is loaded, finishing is left to onAdClosed. When it is not loaded, the screen
	  * finishes at once.
	  */
	 protected void Go_To_Home() {
			if (admob_interstitial.isLoaded()){
				admob_interstitial.show();
			}
			else{
				finish();
			}
	}
}
