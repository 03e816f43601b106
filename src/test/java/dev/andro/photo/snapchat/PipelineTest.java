/*
 * Robolectric tests of the picture flow: from the home screen through camera or gallery, crop,
 * editor and effects to save. Before each test, a test media provider is registered, external
 * storage is marked mounted and a home screen is built. Camera and gallery answers are fed back
 * with receiveResult, and each next screen is built from the intent the one before it started.
 * jpeg draws black pictures with a white rectangle exactly where the crop frame should land, so
 * the colour of a cropped picture's corners shows whether the frame fell in the right place.
 */
package dev.andro.photo.snapchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.andro.photo.snapchat.exit.RPHelper;

import image.rb.crop.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
	private HomeActivity home;

	/**
	 * The device's media provider, for the one call that Android makes when a file:// output goes
	 * to the camera from an app that targets an old SDK: it hands the file URI back.
	 */
	public static class MediaScan extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void openHome() {
		// Registering under MediaStore.AUTHORITY sends resolver calls meant for the media provider
		// to MediaScan.
		Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RPHelper.home_static_left_url = "http://127.0.0.1:1/none";
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** A black picture with a white rectangle where the frame should fall. */
	private static byte[] jpeg(int width, int height, Rect white) {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLACK);
		// The loops fill the half-open rectangle. An empty Rect paints nothing and leaves the
		// picture all black.
		for (int x = white.left; x < white.right; x++) {
			for (int y = white.top; y < white.bottom; y++) {
				picture.setPixel(x, y, Color.WHITE);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 keeps the white area close to pure white after compression, so later checks
		// can require red above 200.
		picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	private static void write(String path, byte[] data) throws Exception {
		FileOutputStream out = new FileOutputStream(path);
		out.write(data);
		out.close();
	}

	private static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private IntentForResult nextForResult() {
		return shadowOf(home).getNextStartedActivityForResult();
	}

	@Test
	public void cameraPictureOpensTheCropScreen() throws Exception {
		home.findViewById(R.id.btncapture).performClick();
		IntentForResult camera = nextForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 40x30 picture where the camera was told to put its output. The camera result
		// then comes back with no data intent.
		write(output.getPath(), jpeg(40, 30, new Rect()));

		shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
		IntentForResult crop = nextForResult();
		assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
		// The crop screen must work on the same file the camera wrote.
		assertEquals(output.getPath(), crop.intent.getStringExtra("image-path"));
	}

	@Test
	public void galleryPictureIsCopiedAndOpensTheCropScreen() throws Exception {
		IntentForResult crop = cropScreen(40, 30, new Rect());
		assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
		// A decoded width of 40 shows that the picked stream was copied into a file the crop
		// screen can read by path.
		assertEquals(40, BitmapFactory.decodeFile(crop.intent.getStringExtra("image-path")).getWidth());
	}

	/** Picks a picture of the given size from the gallery and returns the crop screen's intent. */
	private IntentForResult cropScreen(int width, int height, Rect white) throws Exception {
		home.findViewById(R.id.btngallery).performClick();
		IntentForResult gallery = nextForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// This URI is only ever read through the shadow resolver, which returns the stream
		// registered for it below.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(home.getContentResolver()).registerInputStream(picked,
				new ByteArrayInputStream(jpeg(width, height, white)));
		shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		return nextForResult();
	}

	@Test
	public void cropSaveReturnsTheSquareToTheEditorAndCancelChangesNothing() throws Exception {
		// At the default 1:1 the frame is min(400, 300) = 300 square, left (400 - 300) / 2 = 50.
		// That is Rect(50, 0, 350, 300), the white area.
		IntentForResult crop = cropScreen(400, 300, new Rect(50, 0, 350, 300));
		CropImage screen = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
		screen.findViewById(R.id.crop_save).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// Cleared first, so the size checks below prove that handling the crop result set it
		// again.
		RPHelper.orignalbitmap = null;
		shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		assertEquals(300, RPHelper.orignalbitmap.getWidth());
		assertEquals(300, RPHelper.orignalbitmap.getHeight());
		Intent editor = shadowOf(home).getNextStartedActivity();
		assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
		Activity editorScreen = Robolectric.buildActivity(EditorActivity.class, editor).setup().get();
		assertSame(RPHelper.orignalbitmap, shown((ImageView) editorScreen.findViewById(R.id.editor_image)));

		screen = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
		screen.findViewById(R.id.crop_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		// Cleared so that the assertNull below sees only what the cancelled result started.
		shadowOf(home).clearNextStartedActivities();
		shadowOf(home).receiveResult(crop.intent, Activity.RESULT_CANCELED, shadowOf(screen).getResultIntent());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void cropFrameIsTheLargestCentredFrameForWideAndTallPictures() throws Exception {
		// Tall frame: 400x100 at 6:6 gives 100 square at left 150. Wide frame: 300x500 at 3:2
		// gives 300 wide, 300 * 2 / 3 = 200 high, top (500 - 200) / 2 = 150.
		int[][] cases = { // width, height, aspectX, aspectY, then the frame left, top, right, bottom
				{ 400, 100, 6, 6, 150, 0, 250, 100 }, { 300, 500, 3, 2, 0, 150, 300, 350 } };
		for (int[] c : cases) {
			Rect frame = new Rect(c[4], c[5], c[6], c[7]);
			IntentForResult crop = cropScreen(c[0], c[1], frame);
			// The aspect extras are added before the crop screen is built, so its onCreate reads
			// them.
			crop.intent.putExtra("aspectX", c[2]).putExtra("aspectY", c[3]);
			CropImage screen = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
			screen.findViewById(R.id.crop_save).performClick();

			// Reads the picture that Save overwrote, which the test expects at home.mFileTemp.
			Bitmap cropped = BitmapFactory.decodeFile(home.mFileTemp.getPath());
			assertEquals(frame.width(), cropped.getWidth());
			assertEquals(frame.height(), cropped.getHeight());
			// Pixels one step in from two opposite corners are checked instead of the edge pixels
			// themselves, which allows for JPEG blur while still catching a frame that is off by
			// its own width.
			for (int[] corner : new int[][] { { 1, 1 }, { frame.width() - 2, frame.height() - 2 } }) {
				assertTrue(Color.red(cropped.getPixel(corner[0], corner[1])) > 200);
			}
		}
	}

	/**
	 * Sets the picture the editor shows, presses Next and builds the effects screen from the
	 * intent that Next started.
	 */
	private EffectActivity effectScreen(Bitmap picture) {
		RPHelper.orignalbitmap = picture;
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
		editor.findViewById(R.id.editor_next).performClick();
		Intent effects = shadowOf(editor).getNextStartedActivity();
		assertEquals(EffectActivity.class.getName(), effects.getComponent().getClassName());
		return Robolectric.buildActivity(EffectActivity.class, effects).setup().get();
	}

	private static Bitmap picture() {
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(200, 80, 40));
		return picture;
	}

	@Test
	public void editorNextShowsTheSamePictureOnTheEffectsScreen() {
		Bitmap picture = picture();
		EffectActivity effects = effectScreen(picture);
		assertSame(picture, RPHelper.finalbitmap);
		assertSame(picture, shown((ImageView) effects.findViewById(R.id.finalImg)));
	}

	@Test
	public void effectStripAppliesEachFilterAndOriginalRestoresThePicture() throws Exception {
		Bitmap picture = picture();
		final EffectActivity effects = effectScreen(picture);
		View strip = effects.findViewById(R.id.hsFilterList);
		final LinearLayout list = (LinearLayout) effects.findViewById(R.id.llhsList);
		ImageView main = (ImageView) effects.findViewById(R.id.finalImg);
		effects.findViewById(R.id.btn_effect).performClick();
		assertEquals(View.VISIBLE, strip.getVisibility());
		// The thumbnails appear only after work that runs off the main thread, so the test polls
		// until all 18 are there.
		HomeActivityTest.waitUntil(() -> list.getChildCount() == 18);

		String[] names = { "Original", "1977", "Amaro", "Brannan", "Earlybird", "Hefe", "Hudson",
				"Inkwell", "Lomo", "Lord Kelvin", "Nashville", "Rise", "Sierra", "Sutro", "Toaster",
				"Valencia", "Walden", "Xp roll" };
		int[] colours = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			View thumb = list.getChildAt(i).findViewById(R.id.llThumb);
			assertEquals(names[i], ((TextView) thumb.findViewById(R.id.tvEffectName)).getText().toString());
			thumb.performClick();
			// Each filter's centre pixel must differ from every earlier one, Original included, so
			// two filters that give the same result fail with both names.
			colours[i] = shown(main).getPixel(100, 100);
			for (int j = 0; j < i; j++) {
				assertNotEquals(names[i] + " looks like " + names[j], colours[j], colours[i]);
			}
		}
		// Index 7 is Inkwell, which must give a grey pixel with equal red, green and blue.
		int inkwell = colours[7];
		assertTrue(Color.red(inkwell) == Color.green(inkwell) && Color.green(inkwell) == Color.blue(inkwell));

		// Tapping Original's image must put back the very same bitmap object, not a copy of it.
		list.getChildAt(0).findViewById(R.id.ivThumb).performClick();
		assertSame(picture, shown(main));
		effects.findViewById(R.id.btn_effect).performClick();
		assertEquals(View.GONE, strip.getVisibility());
	}

	@Test
	public void saveAsksThenWritesTheJpegAndOpensTheFinalScreenOrSaysItFailed() throws Exception {
		EffectActivity effects = effectScreen(picture());
		effects.findViewById(R.id.btn_save).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// No must close the dialog, with nothing saved and no screen started.
		ask.findViewById(R.id.btn_no).performClick();
		assertFalse(ask.isShowing());
		assertNull(shadowOf(effects).getNextStartedActivity());

		effects.findViewById(R.id.btn_save).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// The effects screen records the saved file in its static savedPath and filenm.
		File saved = new File(EffectActivity.savedPath);
		assertEquals(new File(Environment.getExternalStorageDirectory(), effects.getString(R.string.folder_name)),
				saved.getParentFile());
		assertEquals(EffectActivity.filenm, saved.getName());
		assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);
		// Index 0 is the media-scan broadcast for the saved file; the failure case later expects
		// the count to stay at 1.
		Intent scan = shadowOf(effects.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved), scan.getData());
		// Saving must also finish the editor, reached through its static instance.
		assertTrue(EditorActivity.editor_activity.isFinishing());

		Intent last = shadowOf(effects).getNextStartedActivity();
		assertEquals(FinalActivity.class.getName(), last.getComponent().getClassName());
		Activity finalScreen = Robolectric.buildActivity(FinalActivity.class, last).setup().get();
		assertSame(RPHelper.finalbitmap, shown((ImageView) finalScreen.findViewById(R.id.squreImageView)));

		saved.delete();
		saved.getParentFile().delete();
		// With a file where the folder should be, the save fails: no screen is started, no second
		// broadcast is sent, and a toast reports the failure.
		write(saved.getParent(), new byte[0]); // a file where the folder should be
		effects.findViewById(R.id.btn_save).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertNull(shadowOf(effects).getNextStartedActivity());
		assertEquals(1, shadowOf(effects.getApplication()).getBroadcastIntents().size());
		assertEquals("Sorry! Failed to save image", ShadowToast.getTextOfLatestToast());
	}
}
