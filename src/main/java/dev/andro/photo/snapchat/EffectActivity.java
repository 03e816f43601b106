/*
 * Lets the user preview filters on a picture and save the result to storage. onCreate shows
 * RPHelper.finalbitmap as a screen-wide square, picks a save folder and fills fList. The first tap
 * on the effect button starts addThumbToHs2, which adds an "Original" entry and then, off the main
 * thread, runs all 17 filters on a 100×100 copy. Each result comes back through reponse_listener
 * and becomes a thumbnail. Tapping a thumbnail re-filters the full-size mainBit. Save captures the
 * ImageView's pixels, writes a JPEG, asks the media scanner to index it and opens FinalActivity.
 */
package dev.andro.photo.snapchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import dev.andro.photo.snapchat.exit.RPHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IF1977Filter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFAmaroFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFBrannanFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFEarlybirdFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFHefeFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFHudsonFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFInkwellFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLomoFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFLordKelvinFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFNashvilleFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFRiseFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFSierraFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFSutroFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFToasterFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFValenciaFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFWaldenFilter;
import jp.co.cyberagent.android.gpuimage.sample.filter.IFXprollFilter;

/**
 * Shows the picture from RPHelper.finalbitmap in a square view, offers 17 filter thumbnails and
 * saves the shown result as a JPEG. Other screens read the static fields filenm, effect_activity
 * and savedPath.
 */
public class EffectActivity extends Activity {
	/**
	 * Set on each confirmed save to the current epoch milliseconds followed by ".jpg".
	 */
	public static String filenm;
	public static Activity effect_activity;
	Dialog dialog;
	private EffectActivity mContext;
	HorizontalScrollView HsList;
	static EffectActivity activity;
	/**
	 * True while the filter strip is hidden; the effect button flips it on every tap.
	 */
	private boolean isOn = true;
	LinearLayout llHsList;
	/**
	 * Checked by reponse_listener both before posting and inside the posted runnable; while true,
	 * each filter result becomes a thumbnail.
	 */
	boolean addEffectThumbsAsync = true;
	/**
	 * Holds the FrameLayout around each thumbnail image, in the same order as ivFilterEffect.
	 */
	ArrayList<FrameLayout> hsViewsFilterList = new ArrayList<FrameLayout>();
	GPUImage mGpuImage;
	ImageView main;
	/**
	 * Index into thumbName for the next thumbnail label; addFilters and onPostExecute reset it to
	 * 0.
	 */
	int thumbIndex;
	/**
	 * Unfiltered source picture; every filter is applied to it, so effects never stack.
	 */
	private Bitmap mainBit;
	/**
	 * Folder that saveImg writes into, chosen once in onCreate.
	 */
	File destination;
	static String savedPath;
	boolean isPresent;
	/**
	 * Display width in pixels; used as both sides of the square preview.
	 */
	int width;
	AdView admob_banner_view;
	AdRequest banner_adRequest;

	/**
	 * Labels in the same order as the filters added by addFilters, 17 of each; reponse_listener
	 * pairs them by position.
	 */
	String thumbName[] = { "1977", "Amaro", "Brannan", "Earlybird", "Hefe",
			"Hudson", "Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise",
			"Sierra", "Sutro", "Toaster", "Valencia", "Walden", "Xp roll" };

	/**
	 * Receives one filtered thumbnail per filter from GPUImage.getBitmapForMultipleFilters, which
	 * doInBackground calls off the main thread.
	 */
	GPUImage.ResponseListener<Bitmap> reponse_listener = new GPUImage.ResponseListener<Bitmap>() {

		@Override
		public void response(final Bitmap item) {
			if (addEffectThumbsAsync) {
				// Views may only be touched on the main thread, so the thumbnail is built in a
				// posted runnable. Runnables run in the order they were posted, so labels follow
				// the order in which responses arrive.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LinearLayout layout = new LinearLayout(getApplicationContext());
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT);
						layout.setLayoutParams(lp);
						layout.setGravity(Gravity.CENTER);
						int hslaypadding = (int) getResources().getDimension(
								R.dimen.effect_thumb_padding);
						int lhslaypadding = (int) getResources().getDimension(
								R.dimen.effect_thumb_paddingleft);
						layout.setPadding(lhslaypadding, hslaypadding,
								lhslaypadding, hslaypadding);
						View child = getLayoutInflater().inflate(
								R.layout.single_effect_list_layout, null);
						LinearLayout fl = (LinearLayout) child
								.findViewById(R.id.llThumb);
						ImageView iv = (ImageView) child
								.findViewById(R.id.ivThumb);
						iv.setImageBitmap(item);
						TextView tvEffect = (TextView) child
								.findViewById(R.id.tvEffectName);
						// The label is read before the increment and the tag after it, so the
						// first filter gets "1977" and tag 1. The tag is one more than the
						// filter's index because the "Original" entry holds tag 0.
						tvEffect.setText(thumbName[thumbIndex]);
						thumbIndex++;
						fl.setTag(thumbIndex);

						fl.setOnClickListener(onclickFilterApply);
						if (addEffectThumbsAsync) {
							// The list position has to match the filter order, since
							// onclickFilterApply maps position i to fList entry i - 1.
							ivFilterEffect.add(fl);
							layout.addView(child);
							// The cast requires ivThumb's parent in single_effect_list_layout to
							// be a FrameLayout.
							hsViewsFilterList.add((FrameLayout) iv.getParent());
							llHsList.addView(layout);
						}
					}
				});
			}
		}
	};
	/**
	 * Thumbnail containers in strip order; onPreExecute creates it anew, with "Original" at
	 * position 0.
	 */
	ArrayList<LinearLayout> ivFilterEffect;

	/**
	 * Finds the tapped container by identity. Example: tapping the third entry (i = 2) applies
	 * fList.get(1), the Amaro filter. The loop starts at 1, so tapping the "Original" container
	 * does nothing here.
	 */
	OnClickListener onclickFilterApply = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Entry 0 is the original thumbnail; entry i shows filter i - 1
			for (int i = 1; i < ivFilterEffect.size(); i++) {
				if (v == ivFilterEffect.get(i)) {
					Utils.filterIndex = i - 1;

					// Starting from mainBit each time replaces any earlier effect instead of
					// filtering an already filtered image.
					Utils.tempbitmap = mainBit;

					mGpuImage.setFilter(fList.get(Utils.filterIndex));
					mGpuImage.setImage(Utils.tempbitmap);
					// Renders the full-size image with the chosen filter. The result is kept in
					// both Utils fields and shown in the preview.
					Utils.tempbitmap = mGpuImage.getBitmapWithFilterApplied();
					Utils.rotbitmap = Utils.tempbitmap;

					main.setImageBitmap(Utils.tempbitmap);

				}

			}
		}
	};

	/**
	 * GPUImage filters in thumbName order; addFilters fills it and both the thumbnail task and
	 * onclickFilterApply read it.
	 */
	List<GPUImageFilter> fList = new ArrayList<GPUImageFilter>();

	/**
	 * Any exception during setup is printed and not rethrown; steps after the failing one do not
	 * run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.effects);

			// Published so that FinalActivity can finish this screen.
			effect_activity = this;
			LoadAd();
			Button effect_btn = (Button) findViewById(R.id.btn_effect);
			main = (ImageView) findViewById(R.id.finalImg);
			Button Save = (Button) findViewById(R.id.btn_save);

			Display mDisplay = getWindowManager().getDefaultDisplay();
			width = mDisplay.getWidth();
			// Width and height are both set to the display width, and FIT_XY stretches the picture
			// to fill that square.
			main.getLayoutParams().width =width;
			main.getLayoutParams().height = width;
			main.setScaleType(ImageView.ScaleType.FIT_XY);
			main.setImageBitmap(RPHelper.finalbitmap);

			// Uses a folder under the external storage root when storage is mounted. Otherwise it
			// uses a private app directory from getDir, which creates it if needed.
			isPresent = Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState());

			if (isPresent) {
				destination = new File(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ getString(R.string.folder_name));
				if (!destination.exists()) {
					destination.mkdirs();
				}
			} else {
				destination = getDir(getString(R.string.folder_name),
						Context.MODE_PRIVATE);
			}

			// Fills fList before any thumbnail task can read it, and resets thumbIndex to 0.
			addFilters();
			mContext = this;
			activity = this;

			mGpuImage = new GPUImage(mContext);
			HsList = (HorizontalScrollView) findViewById(R.id.hsFilterList);
			llHsList = (LinearLayout) findViewById(R.id.llhsList);
			HsList.bringToFront();

			// Captured before any filter is applied, so mainBit keeps the picture as it arrived.
			mainBit = RPHelper.finalbitmap;

			effect_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The task starts only when the strip has no children, so later taps only show
					// or hide the thumbnails already built.
					if (isOn) {
						HsList.setVisibility(View.VISIBLE);
						if (llHsList.getChildCount() < 1) {
							new addThumbToHs2().execute();
						}
						isOn = false;
					} else {
						HsList.setVisibility(View.GONE);
						isOn = true;
					}
				}
			});

			Save.setOnClickListener(new OnClickListener() {


				@Override
				public void onClick(View v) {
					saveDialog();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds entry 0 of the strip on the main thread and gives it tag 0. Its container uses the
	 * shared filter listener, while its image view has its own listener that restores mainBit.
	 */
	public void addDefaultThumb() {

		LinearLayout layout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(lp);
		layout.setGravity(Gravity.CENTER);
		int hslaypadding = (int) getResources().getDimension(
				R.dimen.effect_thumb_padding);
		int lhslaypadding = (int) getResources().getDimension(
				R.dimen.effect_thumb_paddingleft);
		layout.setPadding(lhslaypadding, hslaypadding, lhslaypadding,
				hslaypadding);
		View child = getLayoutInflater().inflate(
				R.layout.single_effect_list_layout, null);
		LinearLayout fl = (LinearLayout) child.findViewById(R.id.llThumb);
		ImageView iv = (ImageView) child.findViewById(R.id.ivThumb);
		// extractThumbnail scales and center-crops to exactly 100×100, the same size used for the
		// filter thumbnails.
		iv.setImageBitmap(ThumbnailUtils.extractThumbnail(mainBit, 100, 100));
		TextView tvEffect = (TextView) child.findViewById(R.id.tvEffectName);
		tvEffect.setText("Original");
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				main.setImageBitmap(mainBit);
			}
		});
		fl.setTag(0);

		fl.setOnClickListener(onclickFilterApply);
		ivFilterEffect.add(fl);
		layout.addView(child);
		hsViewsFilterList.add((FrameLayout) iv.getParent());
		llHsList.addView(layout);

	}

	/**
	 * The order of these calls fixes the mapping between fList positions and thumbName labels.
	 */
	public void addFilters() {
		fList.add(new IF1977Filter(getApplicationContext()));
		fList.add(new IFAmaroFilter(getApplicationContext()));
		fList.add(new IFBrannanFilter(getApplicationContext()));
		fList.add(new IFEarlybirdFilter(getApplicationContext()));
		fList.add(new IFHefeFilter(getApplicationContext()));
		fList.add(new IFHudsonFilter(getApplicationContext()));
		fList.add(new IFInkwellFilter(getApplicationContext()));
		fList.add(new IFLomoFilter(getApplicationContext()));
		fList.add(new IFLordKelvinFilter(getApplicationContext()));
		fList.add(new IFNashvilleFilter(getApplicationContext()));
		fList.add(new IFRiseFilter(getApplicationContext()));
		fList.add(new IFSierraFilter(getApplicationContext()));
		fList.add(new IFSutroFilter(getApplicationContext()));
		fList.add(new IFToasterFilter(getApplicationContext()));
		fList.add(new IFValenciaFilter(getApplicationContext()));
		fList.add(new IFWaldenFilter(getApplicationContext()));
		fList.add(new IFXprollFilter(getApplicationContext()));
		thumbIndex = 0;
	}

	/**
	 * Shows a yes/no dialog. Only "yes" saves, and it does so after closing the dialog.
	 */
	private void saveDialog() {

		try {
			dialog = new Dialog(this, R.style.TransparentBackground);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog);

			TextView txtmsg = (TextView) dialog.findViewById(R.id.txtmsg);
			txtmsg.setText("Would you like to save this image?");

			ImageView yes = (ImageView) dialog.findViewById(R.id.btn_yes);
			ImageView no = (ImageView) dialog.findViewById(R.id.btn_no);

			yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					try {
						// Captures the preview as drawn, at its on-screen size, so the saved image
						// is the square view rather than mainBit at full resolution.
						final Bitmap finalBmp = loadBitmapFromView(main);
						// Written before saving so that FinalActivity shows the same pixels.
						RPHelper.finalbitmap = finalBmp;
						filenm = String.valueOf(Calendar.getInstance()
								.getTimeInMillis()) + ".jpg";
						if (saveImg(finalBmp, filenm))
							FinalScreen();
						else
							Toast.makeText(getApplicationContext(),
									"Sorry! Failed to save image", Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			no.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			Window window = dialog.getWindow();
			window.setLayout(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);

			// Skips showing a window for an activity that is already finishing.
			if (!isFinishing()) {
				dialog.show();
			}

		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * Closes the editor screen before leaving for the final screen.
	 */
	protected void FinalScreen() {
		Intent i = new Intent(getApplicationContext(), FinalActivity.class);
		// EditorActivity.editor_activity must be non-null here.
		EditorActivity.editor_activity.finish();
		startActivity(i);
	}

	
	  /** Returns false, with the gallery left unrefreshed, when the file cannot be written. */
	  public boolean saveImg(Bitmap bitmap, String fileName) {
		  		  
		  // Recreates the folder when it was removed after onCreate chose it.
		  if (!destination.exists()) {
				destination.mkdirs();
			}

	      BufferedOutputStream bos = null;
	      try {
	    	 // savedPath is set before the write. It therefore holds the path even when writing
	    	 // fails; FinalActivity.onShare reads it after a save that succeeded.
	    	 savedPath = destination.toString() + "/" + fileName;

	        FileOutputStream fileOutputStream = new FileOutputStream(savedPath);
	        
	        bos = new BufferedOutputStream(fileOutputStream);

	        // Quality 100 is the highest JPEG setting; JPEG output has no alpha channel. compress
	        // returns false when the stream cannot be written.
	        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos))
	        	throw new IOException("JPEG not written");

	        bos.flush();
	        bos.close();
	    } catch (FileNotFoundException e) {
	    	Log.w("TAG", "Error saving image file: " + e.getMessage());
	    	return false;
	    } catch (IOException e) {
	    	Log.w("TAG", "Error saving image file: " + e.getMessage());
	    	return false;
	    } finally {
	    	// Also closes the file when compress or flush throws; a second close does nothing.
	    	try {
	    		if (bos != null)
	    			bos.close();
	    	} catch (IOException e) {
	    	}
	    }
	      
	      // Reached only when the JPEG was written. The gallery is told about the new file before
	      // returning true.
	      RefreshGallery(savedPath);
	      return true;
	    }
	  
	  
	  
	  /**
	   * On KitKat and later, asks the media scanner to index only this one file. Older releases
	   * get a media-mounted broadcast with the file's URI instead.
	   */
	  public void RefreshGallery(String s) {
		
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
          {
              Intent mediaScanIntent = new Intent(
                      Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
              File file = new File(s);
              Uri contentUri = Uri.fromFile(file); 
              mediaScanIntent.setData(contentUri);
              sendBroadcast(mediaScanIntent);
          }
          else
          {
              File file = new File(s);
              sendBroadcast(new Intent(
                      Intent.ACTION_MEDIA_MOUNTED,
                      Uri.fromFile(file)));
          }
          
	    }
	
	  /**
	   * Draws a view into a new ARGB_8888 bitmap. Returns null, after printing the error, when
	   * that fails, for example when a size is 0 and createBitmap throws.
	   */
	  public static Bitmap loadBitmapFromView(View v) {
	        Bitmap b = null;
	        try {
	            // An unmeasured view is measured and laid out at its measured size from the origin
	            // before drawing.
	            if (v.getMeasuredHeight() <= 0) {
	                v.measure(LayoutParams.WRAP_CONTENT,
	                        LayoutParams.WRAP_CONTENT);
	                b = Bitmap.createBitmap(v.getMeasuredWidth(),
	                        v.getMeasuredHeight(), Config.ARGB_8888);
	                Canvas c = new Canvas(b);
	                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
	                v.draw(c);
	            } else {
	                // A view that is already laid out is drawn at its current size, and its layout
	                // is set again to the same bounds.
	                b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
	                        Config.ARGB_8888);
	                Canvas c = new Canvas(b);
	                v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
	                v.draw(c);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            b = null;
	        }
	        return b;
	    }
	  
	/**
	 * Loads the banner in the layout's banner_ad view; a failure is printed and leaves the screen
	 * without an ad.
	 */
	private void LoadAd() 
	  {
		  try
		  {
		   admob_banner_view=(AdView)findViewById(R.id.banner_ad);
		   banner_adRequest = new AdRequest.Builder().build();
		   admob_banner_view.loadAd(banner_adRequest);
		   
		  } catch (Exception e) 
	   {
	   e.printStackTrace(); 
	   }
	  }

	/**
	 * Builds the filter strip. The main-thread steps run before and after the background
	 * filtering, and the Bitmap result is always null and unused.
	 */
	private class addThumbToHs2 extends
			AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new list each run keeps the positions in step with the children added to llHsList.
			ivFilterEffect = new ArrayList<LinearLayout>();
			addDefaultThumb();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// The runnables from reponse_listener were posted during doInBackground, before this
			// callback, so resetting here does not change their labels.
			thumbIndex = 0;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			// Filtering a 100×100 copy instead of mainBit keeps the 17 filter passes small.
			Bitmap bit = ThumbnailUtils.extractThumbnail(mainBit, 100, 100);
			GPUImage.getBitmapForMultipleFilters(bit, fList, reponse_listener);
	
			return null;
		}
	}

}
