/*
 * Runs the app's start screen: a banner ad, two randomly picked promoted apps, and buttons that
 * send a photo from the camera or gallery through a square crop into the editor. Camera shots and
 * gallery copies both land in one temp file in the app folder on external storage. The cropper
 * gets that file's path, and the result is decoded into RPHelper.orignalbitmap before
 * EditorActivity opens. Promoted apps load in a chain: onCreate starts the left download, handler
 * message 0 fills the left slot and starts the right download, and message 1 fills the right slot.
 * Back press opens ExitListActivity and closes this screen.
 */
package dev.andro.photo.snapchat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dev.andro.photo.snapchat.exit.ExitListActivity;
import dev.andro.photo.snapchat.exit.HomeStaticLeftClass;
import dev.andro.photo.snapchat.exit.HomeStaticRightClass;
import dev.andro.photo.snapchat.exit.PolicyActivity;
import dev.andro.photo.snapchat.exit.PolicyActivityAd;
import dev.andro.photo.snapchat.exit.RPClass;
import dev.andro.photo.snapchat.exit.RPHelper;
import dev.andro.photo.snapchat.exit.RestClient;

import image.rb.crop.CropImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own four home buttons in onClick. The request codes below tie each activity it
 * starts to a branch in onActivityResult.
 */
public class HomeActivity extends Activity implements OnClickListener {

	/**
	 * Request code for the gallery picker; 2 and 3 below are for the camera and the cropper.
	 */
	public static final int PICK_GALLERY_IMAGE = 1;
	// -----------Code for Camera
	public static final int PICK_CAMERA_IMAGE = 2;
	public static final int CROP_IMAGE = 3;
	/**
	 * Pointed at the temp image file by CameraProcess and getBgFileTemp.
	 */
	File cropped_file_temp;
	/**
	 * Working image file used by the gallery copy, the cropper and the final decode; the camera
	 * writes to the same path.
	 */
	File mFileTemp;
	String save_location;
	/**
	 * Where the camera was told to save its picture; read back on PICK_CAMERA_IMAGE.
	 */
	Uri picUri;
	/**
	 * Static reference to the latest created instance, set in onCreate.
	 */
	public static Activity home_activity;

	Typeface font_type;

	// ----------------------Bottom Ads
	// ----------Left Ads
	String app_pakage_name;
	AdView admob_banner_view;
	AdRequest banner_adRequest;
	/**
	 * Filled on a background thread by GetHomeStaticLeftTask and read by data_handler on the main
	 * thread.
	 */
	ArrayList<HomeStaticLeftClass> array_home_static_left = new ArrayList<HomeStaticLeftClass>();
	HomeStaticLeftClass home_static_left_data;
	GetHomeStaticLeftTask get_home_static_left_task;
	/**
	 * Values of the randomly chosen left entry; the left slot's click listener reads them.
	 */
	String static_left_app_name;
	String static_left_app_pakage;
	String static_left_app_icon_url;
	DisplayImageOptions image_loader_options;

	// -----------Right Ads
	ArrayList<HomeStaticRightClass> array_home_static_right = new ArrayList<HomeStaticRightClass>();
	HomeStaticRightClass home_static_right_data;
	GetHomeStaticRightTask get_home_static_right_task;
	String static_right_app_name;
	String static_right_app_pakage;
	String static_right_app_icon_url;

	RelativeLayout rel_home_static_main, rel_home_static_left,
			rel_home_static_right;
	ImageView img_home_static_left, img_home_static_right;
	TextView txt_ads_header, txt_ads_footer, txt_home_static_left,
			txt_home_static_right;
	// ------------Ads Conform Dialog Dialog
	Dialog ad_conform_dialog;
	Button btn_ad_yes, btn_ad_no;
	TextView txt_ad_message, txt_ad_header;
	String ad_message, ad_header;

	/**
	 * Shared loader instance; onCreate must call init before the handler asks it to display icons.
	 */
	protected ImageLoader image_loader = ImageLoader.getInstance();

	/**
	 * Built on the main thread while the activity is created, so messages sent from doInBackground
	 * are handled on the main thread, where views may be changed.
	 */
	private Handler data_handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// 0 means the left list is ready and 1 means the right list is ready; other values,
			// such as 99, match no case and change nothing.
			switch (msg.what) {
				case 0:
					// ---------Left
					if (array_home_static_left.size() > 0) {
						rel_home_static_main.setVisibility(View.VISIBLE);
						// Picks a uniform index in the list, e.g. size 3 gives max 2 and
						// nextInt(3), so 0, 1 or 2.
						int min = 0, max = array_home_static_left.size() - 1;
						Random random = new Random();
						int random_no = random.nextInt((max - min) + 1) + min;

						Log.e("Left Random No ::", String.valueOf(random_no));

						static_left_app_name = array_home_static_left
								.get(random_no).app_name.trim();
						static_left_app_pakage = array_home_static_left.get(
								random_no).app_pakage_name.trim();
						static_left_app_icon_url = array_home_static_left.get(
								random_no).app_icon_url.trim();

						txt_home_static_left.setText(static_left_app_name);
						// optString gives an empty string for a missing icon, and then the whole
						// slot stays hidden even though its name text is set.
						if (static_left_app_icon_url.length() > 0) {
							rel_home_static_left.setVisibility(View.VISIBLE);
							image_loader.displayImage(
									static_left_app_icon_url,
									img_home_static_left, image_loader_options);
						} else {
							rel_home_static_left.setVisibility(View.GONE);
						}

					} else {
						rel_home_static_left.setVisibility(View.GONE);
					}

					// -------------Right
					if (RPClass.isOnline(HomeActivity.this)) {
						get_home_static_right_task = new GetHomeStaticRightTask();
						get_home_static_right_task.execute();
					}
					break;
				case 1:
					// Same random pick as the left case, applied to the right list and its views.
					if (array_home_static_right.size() > 0) {
						rel_home_static_main.setVisibility(View.VISIBLE);
						int min = 0, max = array_home_static_right.size() - 1;
						Random random = new Random();
						int random_no = random.nextInt((max - min) + 1) + min;
						Log.e("Right Random No ::", String.valueOf(random_no));

						static_right_app_name = array_home_static_right.get(
								random_no).app_name.trim();
						static_right_app_pakage = array_home_static_right.get(
								random_no).app_pakage_name.trim();
						static_right_app_icon_url = array_home_static_right
								.get(random_no).app_icon_url.trim();

						txt_home_static_right.setText(static_right_app_name);
						if (static_right_app_icon_url.length() > 0) {
							rel_home_static_right.setVisibility(View.VISIBLE);
							image_loader.displayImage(
									static_right_app_icon_url,
									img_home_static_right, image_loader_options);
						} else {
							rel_home_static_right.setVisibility(View.GONE);
						}
					} else {
						rel_home_static_right.setVisibility(View.GONE);
					}
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any findViewById below, or the lookups would return null.
		setContentView(R.layout.activity_home);
		home_activity = this;
		// -------Admob Banner
		admob_banner_view = (AdView) findViewById(R.id.main_adView);
		banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(banner_adRequest);

		// Loaded before setupBottomView, which applies this typeface to the ad labels.
		font_type = Typeface.createFromAsset(getAssets(),
				RPHelper.app_font_path);

		// ------------------Custom Ads
		image_loader.init(ImageLoaderConfiguration.createDefault(HomeActivity.this));
		image_loader_options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.exit_sample_loading)
			.showImageForEmptyUri(R.drawable.exit_sample_loading)
			.showImageOnFail(R.drawable.exit_sample_loading)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Finds and hides the ad views; this must run before any task starts, because the handler
		// uses these views.
		setupBottomView();

		// --------Left
		if (RPClass.isOnline(HomeActivity.this)) {
			get_home_static_left_task = new GetHomeStaticLeftTask();
			get_home_static_left_task.execute();
		}

		ImageView policy = (ImageView) findViewById(R.id.policy_img);
		policy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						PolicyActivity.class);
				startActivity(i);

			}
		});

		// Folder under external storage that holds the temp image; it is created if missing.
		save_location = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ RPHelper.folder_name;
		File dir = new File(save_location);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			mFileTemp = new File(dir, RPHelper.temp_image_name);
		}
		// Same path CameraProcess builds from save_location, so camera output and gallery copies
		// share one file.
		mFileTemp = new File(dir, RPHelper.temp_image_name);

		try {

			ImageView captureBtn = (ImageView) findViewById(R.id.btncapture);
			ImageView GallaryBtn = (ImageView) findViewById(R.id.btngallery);
			ImageView My_Work = (ImageView) findViewById(R.id.btnmywork);
			ImageView rate = (ImageView) findViewById(R.id.btnrateus);

			captureBtn.setOnClickListener(this);
			GallaryBtn.setOnClickListener(this);
			My_Work.setOnClickListener(this);
			rate.setOnClickListener(this);

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	@Override
	public void onClick(View v) {

		// Separate checks, but a view has one id, so at most one branch runs per click.
		if (v.getId() == R.id.btncapture) {

			CameraProcess();

		}
		if (v.getId() == R.id.btngallery) {

			// System picker for images; the chosen item's content Uri comes back in data on
			// PICK_GALLERY_IMAGE.
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_GALLERY_IMAGE);

		}

		if (v.getId() == R.id.btnmywork) {

			FolderScreen();

		}
		if (v.getId() == R.id.btnrateus) {
			RPClass.RateApp(this);

		}

	}

	private void FolderScreen() {
		Intent intent = new Intent(HomeActivity.this, FolderActivity.class);
		startActivity(intent);
	}

	// ----------------------Fired When Capture Image
	protected void CameraProcess() {
		try {
			File file = new File(save_location + "/"+ RPHelper.temp_image_name);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cropped_file_temp = file;
			picUri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
			startActivityForResult(intent, PICK_CAMERA_IMAGE);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result other than RESULT_OK, including a cancel, is ignored for all three request
		// codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PICK_CAMERA_IMAGE:
				{

					InputStream mInputStream = null;

					if (resultCode == RESULT_OK) {
						try {
							// picUri is a file Uri, so its path names the captured picture
							// directly.
							File imageFile = new File(picUri.getPath());
							mInputStream = new FileInputStream(imageFile);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(),
									"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
									.show();
							// Leaves the switch without cropping when the camera produced no file.
							break;
						}
						BufferedInputStream bufferedInputStream = new BufferedInputStream(
								mInputStream);

						BitmapFactory
								.decodeStream(bufferedInputStream);
						try {
							bufferedInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// The captured file sits at mFileTemp's path, so the cropper can open it
						// without a copy.
						startCropImage();

					} else if (resultCode == RESULT_CANCELED) {

						// user cancelled Image capture
						Toast.makeText(getApplicationContext(),
								"User cancelled image capture", Toast.LENGTH_SHORT)
								.show();

					} else {
						// failed to capture image
						Toast.makeText(getApplicationContext(),
								"Sorry! Failed to capture image", Toast.LENGTH_SHORT)
								.show();
					}

				}
				break;

				case PICK_GALLERY_IMAGE:

					try {
						// The picked item may be a content Uri with no file path, so its bytes are
						// copied into mFileTemp for the cropper.
						InputStream inputStream = getContentResolver()
							.openInputStream(data.getData());
						FileOutputStream fileOutputStream = new FileOutputStream(
							mFileTemp);
						copyStream(inputStream, fileOutputStream);
						fileOutputStream.close();
						inputStream.close();

						startCropImage();

					} catch (Exception e) {
						e.printStackTrace();
					}

					break;

				case CROP_IMAGE:

					// The cropper sends back the image-path extra; only when it is present is the
					// temp file decoded.
					String path = data.getStringExtra("image-path");
					if (path != null) {
						Bitmap mbitmap = BitmapFactory.decodeFile(mFileTemp
							.getPath());
						// Passes the bitmap through a static helper field instead of the Intent,
						// then opens the editor.
						RPHelper.orignalbitmap = mbitmap;

						ImageGalleryScreen();

					}

					break;
			}

		}

	}

	/**
	 * Deletes any earlier temp image, makes sure the folder exists, and points cropped_file_temp
	 * at a fresh temp path.
	 */
	private void getBgFileTemp() {

		save_location = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/"
				+ RPHelper.folder_name;
		File file = new File(save_location + "/"+ RPHelper.temp_image_name);
		if (file.exists()) {
			file.delete();
		}
		File dir = new File(save_location);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		cropped_file_temp = new File(save_location, RPHelper.temp_image_name);

	}

	private void ImageGalleryScreen() {

		Intent i = new Intent(HomeActivity.this, EditorActivity.class);
		startActivity(i);

	}



	/**
	 * Copies in 1024-byte chunks until read returns -1, e.g. 2500 bytes are written as 1024, 1024
	 * and 452. Neither stream is closed here; callers close them.
	 */
	public static void copyStream(InputStream input,
			OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		while (true) {
			int count = input.read(buffer);
			if (count == -1)
				return;
			output.write(buffer, 0, count);
		}
	}

	/**
	 * Opens the cropper on mFileTemp; equal aspectX and aspectY of 6 give a square crop, and the
	 * result comes back as CROP_IMAGE.
	 */
	private void startCropImage() {

		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", mFileTemp.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 6);
		intent.putExtra("aspectY", 6);
		startActivityForResult(intent, CROP_IMAGE);
	}



	/**
	 * Sends the same extras and request code as startCropImage.
	 */
	private void startCameraCropImage() {
		Intent intent = new Intent(this, CropImage.class);
		intent.putExtra("image-path", mFileTemp.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("aspectX", 6);
		intent.putExtra("aspectY", 6);
		startActivityForResult(intent, CROP_IMAGE);
	}

	/**
	 * Binds the promoted-app views, applies fonts, hides the whole area until a download fills it,
	 * and wires the click handlers.
	 */
	private void setupBottomView() {

		rel_home_static_main = (RelativeLayout) findViewById(R.id.home_static_layout);

		rel_home_static_left = (RelativeLayout) findViewById(R.id.homestatic_app_layout_1);
		img_home_static_left = (ImageView) findViewById(R.id.homestatic_img_icon_1);
		txt_home_static_left = (TextView) findViewById(R.id.homestatic_txt_app_name_1);

		rel_home_static_right = (RelativeLayout) findViewById(R.id.homestatic_app_layout_2);
		img_home_static_right = (ImageView) findViewById(R.id.homestatic_img_icon_2);
		txt_home_static_right = (TextView) findViewById(R.id.homestatic_txt_app_name_2);

		txt_ads_header = (TextView) findViewById(R.id.homestatic_lbl_header);
		txt_ads_footer = (TextView) findViewById(R.id.homestatic_lbl_footer);

		txt_ads_header.setTypeface(font_type);
		txt_ads_footer.setTypeface(font_type);

		txt_home_static_left.setTypeface(font_type);
		txt_home_static_right.setTypeface(font_type);

		rel_home_static_main.setVisibility(View.GONE);
		rel_home_static_left.setVisibility(View.GONE);
		rel_home_static_right.setVisibility(View.GONE);

		// Pulses each icon between full and 90% size around its centre, 600 ms each way and
		// reversed without end, so a full cycle is 1200 ms.
		Animation anim_image_left = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		img_home_static_left.startAnimation(anim_image_left);
		anim_image_left.setDuration(600);
		anim_image_left.setInterpolator(new LinearInterpolator());
		anim_image_left.setRepeatCount(Animation.INFINITE);
		anim_image_left.setRepeatMode(Animation.REVERSE);

		Animation anim_image_right = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		img_home_static_right.startAnimation(anim_image_right);
		anim_image_right.setDuration(600);
		anim_image_right.setInterpolator(new LinearInterpolator());
		anim_image_right.setRepeatCount(Animation.INFINITE);
		anim_image_right.setRepeatMode(Animation.REVERSE);

		// ----------------Left Click
		rel_home_static_left.setOnClickListener(new OnClickListener() {
			// A slot is made visible only after the handler has set these fields, so a click finds
			// them filled.
			@Override
			public void onClick(View v) {
				String app_name=static_left_app_name.trim();
				String app_pakage=static_left_app_pakage.trim();
				GotoAppStoreDialog(app_name,app_pakage);
			}
		});

		// ---------------Right Click
		rel_home_static_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String app_name=static_right_app_name.trim();
				String app_pakage=static_right_app_pakage.trim();
				GotoAppStoreDialog(app_name, app_pakage);
			}
		});

		// -----------Click Privacypolicy
		txt_ads_footer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Footer text opens the ad policy screen with a right-to-left slide.
				Intent browserIntent = new Intent(HomeActivity.this,
						PolicyActivityAd.class);
				startActivity(browserIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		});

	}

	// -----------------Go To Playstore Dialog
	public void GotoAppStoreDialog(final String app_name, final String pakage) {
		// A new dialog is built on each call, and the shared dialog and view fields are
		// overwritten.
		ad_conform_dialog = new Dialog(HomeActivity.this,R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);

		btn_ad_yes = (Button) ad_conform_dialog
				.findViewById(R.id.dialog_clear_btn_yes);
		btn_ad_no = (Button) ad_conform_dialog
				.findViewById(R.id.dialog_clear_btn_no);

		txt_ad_header = (TextView) ad_conform_dialog
				.findViewById(R.id.dialog_clear_txt_header);
		txt_ad_message = (TextView) ad_conform_dialog
				.findViewById(R.id.dialog_clear_txt_message);

		// ----------------set Type Face
		Typeface font_type = Typeface.createFromAsset(getAssets(),
				RPHelper.roboto_font_path);
		btn_ad_yes.setTypeface(font_type);
		btn_ad_no.setTypeface(font_type);
		txt_ad_header.setTypeface(font_type);
		txt_ad_message.setTypeface(font_type);

		ad_header = app_name;
		ad_message = "Are you sure you want to open " + app_name
				+ " in Play Store?";

		txt_ad_header.setText(ad_header);
		txt_ad_message.setText(ad_message);

		btn_ad_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Opens the package's page through the market scheme; the catch below handles
					// devices where no app accepts it.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + pakage)));
					ad_conform_dialog.dismiss();
				} catch (ActivityNotFoundException e) {
					// No market app: fall back to the web store
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ pakage)));
					ad_conform_dialog.dismiss();
				}

			}
		});

		// ---Cancel Button Click
		btn_ad_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing the dialog is the only action on No.
				ad_conform_dialog.dismiss();

			}
		});

		// ------------Show Dailog
		ad_conform_dialog.show();

	}

	// Async Task to Get Left Bottom Static Apps List
	public class GetHomeStaticLeftTask extends
	AsyncTask<String, Void, String> {
		/**
		 * Runs on the main thread before doInBackground, so the own package name is ready for the
		 * filter.
		 */
		@Override
		protected void onPreExecute() {
			app_pakage_name = getApplicationContext().getPackageName()
					.trim();
		}

		@Override
		public String doInBackground(String... args) {

			try {

				// Starts from an empty list, so a repeated run does not add entries twice.
				array_home_static_left.clear();

				RestClient client = new RestClient(
						RPHelper.home_static_left_url);
				client.execute(0);

				String response_string = client.getResponse();

				JSONObject json_outer = null;

				try {
					// A response that is not a JSON object leaves json_outer null.
					json_outer = new JSONObject(response_string);
				} catch (Exception e) {
					Log.e("JSON",e.toString());
				}

				if (json_outer == null) {
					// Message 99 has no case in data_handler, so it only reports the failure.
					data_handler.sendMessage(data_handler
							.obtainMessage(99));
				}

				// A failed response leaves the left list empty, and message 0 below still starts
				// the right list.
				JSONArray json_main_arr = json_outer == null ? null : json_outer
						.optJSONArray("data");

				if (json_main_arr == null) {
					data_handler.sendMessage(data_handler
							.obtainMessage(99));
				}

				// The null check in the condition skips the loop when there is no data array.
				for (int i = 0; json_main_arr != null && i < json_main_arr.length(); i++) {

					JSONObject json_obj = json_main_arr
							.optJSONObject(i);
					home_static_left_data = new HomeStaticLeftClass();

					// optString returns an empty string for missing keys rather than throwing.
					String app_name = json_obj.optString("app_name");
					String pakage_name = json_obj
							.optString("package_name");
					String icon_url = json_obj.optString("app_icon");

					// --------------------Check For Same app Not Populate
					if (!app_pakage_name.equals(pakage_name)) {

						home_static_left_data.app_name = app_name;
						home_static_left_data.app_pakage_name = pakage_name;
						home_static_left_data.app_icon_url = icon_url;

						array_home_static_left.add(home_static_left_data);
					}

				}

				// Sent even for an empty list; the handler then hides the left slot.
				data_handler.sendMessage(data_handler
						.obtainMessage(0));

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Results reach the screen through data_handler, so the return value and onPostExecute
			// are not used.
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
		}
	}

	// -------------Async Task to Get Right Bottom Static Apps List
	public class GetHomeStaticRightTask extends
	AsyncTask<String, Void, String> {
		/**
		 * Mirrors GetHomeStaticLeftTask against home_static_right_url, filling the right list and
		 * ending with message 1.
		 */
		@Override
		protected void onPreExecute() {
			app_pakage_name = getApplicationContext().getPackageName()
					.trim();
		}

		@Override
		public String doInBackground(String... args) {

			try {

				// Cleared before filling, as in the left task.
				array_home_static_right.clear();

				// --------------------------------Get All Static Apps Data
				RestClient client = new RestClient(
						RPHelper.home_static_right_url);
				client.execute(0);
				String response_string = client.getResponse();

				JSONObject json_outer = null;

				try {
					json_outer = new JSONObject(response_string);
				} catch (Exception e) {
					Log.e("JSON",e.toString());
				}

				if (json_outer == null) {
					data_handler.sendMessage(data_handler
							.obtainMessage(99));
				}

				JSONArray json_main_arr = json_outer
						.optJSONArray("data");

				if (json_main_arr == null) {
					data_handler.sendMessage(data_handler
							.obtainMessage(99));
				}

				for (int i = 0; i < json_main_arr.length(); i++) {

					JSONObject json_obj = json_main_arr
							.optJSONObject(i);
					home_static_right_data = new HomeStaticRightClass();

					String app_name = json_obj.optString("app_name");
					String pakage_name = json_obj
							.optString("package_name");
					String icon_url = json_obj.optString("app_icon");

					// --------------------Check For Same app Not Populate
					if (!app_pakage_name.equals(pakage_name)) {

						home_static_right_data.app_name = app_name;
						home_static_right_data.app_pakage_name = pakage_name;
						home_static_right_data.app_icon_url = icon_url;

						array_home_static_right.add(home_static_right_data);
					}

				}

				// Handled by case 1, which shows or hides the right slot.
				data_handler.sendMessage(data_handler
						.obtainMessage(1));

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
		}
	}

	@Override
	public void onBackPressed() {

		// The default handling finishes this activity before the exit list opens.
		super.onBackPressed();

		ExitScreen();
	}

	/**
	 * Opens the exit list and finishes this screen so it leaves the back stack; the slide
	 * animation applies to this switch.
	 */
	private void ExitScreen() {

		Intent i = new Intent(HomeActivity.this, ExitListActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}
}
