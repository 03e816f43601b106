/*
 * Shows the saved picture and offers home, folder and share actions after a save. Home and back
 * close the other screens through their static references, then show an interstitial ad if one has
 * loaded. Closing that ad, or the lack of a loaded ad, starts HomeActivity and finishes this
 * screen. Folder closes the editing screens and opens FolderActivity. Share sends the file at
 * EffectActivity.savedPath.
 */
package dev.andro.photo.snapchat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dev.andro.photo.snapchat.exit.RPHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FinalActivity extends Activity {

	ImageView imageView;
	AdView admob_banner_view;
	private InterstitialAd admob_interstitial;
	AdRequest banner_adRequest,interstial_adRequest;

	/**
	 * Published so that other screens can finish this one.
	 */
	public static Activity share_activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_image);

		share_activity = this;
		
		LoadAd();
		imageView = (ImageView) findViewById(R.id.squreImageView);
		imageView.setImageBitmap(RPHelper.finalbitmap);
	}

	public void onHome(View v) {
		HomeScreen();
	}

	/**
	 * Unlike HomeScreen, this leaves HomeActivity open, so only the editing screens are closed
	 * before FolderActivity opens.
	 */
	public void onFolder(View v) {
		if (FolderActivity.folder_activity != null) {
			FolderActivity.folder_activity.finish();
		}
		if (EditorActivity.editor_activity != null) {
			EditorActivity.editor_activity.finish();
		}
		if (StickersActivity.sticker_activity != null) {
			StickersActivity.sticker_activity.finish();
		}
		if (EffectActivity.effect_activity != null) {
			EffectActivity.effect_activity.finish();
		}
	
		Intent i = new Intent(getApplicationContext(), FolderActivity.class);
		startActivity(i);
		finish();
	}

	public void onShare(View v) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/png");

		// Shares the file from the most recent successful EffectActivity save.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EffectActivity.savedPath)));
		startActivity(Intent.createChooser(shareIntent, "My Photo"));
	}

	/**
	 * Decodes a file in two passes to limit memory. Returns null when reading fails.
	 */
	public Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This first pass reads only the width and height without allocating pixels.
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();

			// Halve the size while both sides stay at least 340 pixels
			int scale = 1;
			// Example: a 1600×1200 image passes at scale 1 (800 and 600 are at least 340), then
			// stops at scale 2 because 1200/2/2 = 300. It is decoded at 800×600.
			while (o.outWidth / scale / 2 >= 340 && o.outHeight / scale / 2 >= 340) {
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			b = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		} catch (IOException e) {
			e.toString();
		}
		return b;
	}
	
	private void LoadAd() 
	  {
	     try{
	    	 
	   admob_banner_view=(AdView)findViewById(R.id.banner_ad);
	   banner_adRequest = new AdRequest.Builder().build();
	   admob_banner_view.loadAd(banner_adRequest);
	   
	   // The interstitial is requested now so that it may be loaded by the time HomeScreen checks
	   // isLoaded.
	   admob_interstitial=new InterstitialAd(this);
	   admob_interstitial.setAdUnitId(getApplicationContext().getString(R.string.Admob_interstitial));
	   interstial_adRequest = new AdRequest.Builder().build();
	   admob_interstitial.loadAd(interstial_adRequest);
	   admob_interstitial.setAdListener(new AdListener() {
	       @Override
	       public void onAdLoaded() {
	       }

	       @Override
	       public void onAdFailedToLoad(int errorCode) {
	       }

	       // Leaving after the ad closes is what brings the user home when HomeScreen showed the
	       // ad.
	       @Override
	       public void onAdClosed () {
	    	   Intent i = new Intent(getApplicationContext(), HomeActivity.class);
	  			startActivity(i);
	  			finish();
	       }
	   });

	  } catch (Exception e) 
	   {
	   e.printStackTrace(); 
	   }
	  }

  @Override
	public void onBackPressed() {
		super.onBackPressed();
		HomeScreen();
	}

	/**
	 * Finishes every published screen, including HomeActivity, so that a fresh HomeActivity opens
	 * either after the ad or at once.
	 */
	private void HomeScreen()
	{
		if (HomeActivity.home_activity != null) {
			HomeActivity.home_activity.finish();
		}
		if (FolderActivity.folder_activity != null) {
			FolderActivity.folder_activity.finish();
		}
		if (EditorActivity.editor_activity != null) {
			EditorActivity.editor_activity.finish();
		}
		if (StickersActivity.sticker_activity != null) {
			StickersActivity.sticker_activity.finish();
		}
		if (EffectActivity.effect_activity != null) {
			EffectActivity.effect_activity.finish();
		}
	
		
		if(admob_interstitial.isLoaded())
		 {
			 admob_interstitial.show();
		 }
		 else
		 {
			 Intent i = new Intent(getApplicationContext(), HomeActivity.class);
	 			startActivity(i);
	 			finish();
		 }
	}
}
