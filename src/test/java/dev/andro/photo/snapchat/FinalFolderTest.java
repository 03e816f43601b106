/*
 * Robolectric tests of the final screen and the My Work screen: showing and sharing a saved
 * picture, navigation that finishes the earlier screens, listing order, the zoom dialog and
 * deletion. Before each test, external storage is marked mounted and the saved-pictures folder is
 * created, and save writes JPEGs into it. open builds a screen through its whole start-up, and
 * next takes the intent that screen started. Static fields such as RPHelper.finalbitmap and
 * EffectActivity.savedPath are set before a screen is built, and the assertions then expect the
 * screen to show them.
 */
package dev.andro.photo.snapchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import dev.andro.photo.snapchat.exit.RPHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinalFolderTest {
	private File folder;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Home screens built here fetch their left list from port 1 on the loopback address
		// instead of the configured list server.
		RPHelper.home_static_left_url = "http://127.0.0.1:1/none";
		folder = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.folder_name));
		folder.mkdirs();
	}

	/** Saves an 800x800 picture into the saved-pictures folder, as the effects screen does. */
	private File save(String name) throws Exception {
		// The 800-pixel size is what lets the grid test show that a cell's bitmap was decoded
		// smaller than the file.
		Bitmap picture = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * found.get(0) throws when no view carries the text, so a missing label fails the test instead
	 * of being skipped.
	 */
	private static void click(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/**
	 * Checks that the intent is a chooser wrapping an ACTION_SEND, then returns the stream URI it
	 * shares.
	 */
	private static Uri sharedStream(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		return share.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	@Test
	public void finalScreenShowsAndSharesTheSavedPicture() throws Exception {
		File saved = save("1000.jpg");
		EffectActivity.savedPath = saved.getPath();
		RPHelper.finalbitmap = BitmapFactory.decodeFile(saved.getPath());
		FinalActivity last = open(FinalActivity.class);
		ImageView shown = (ImageView) last.findViewById(R.id.squreImageView);
		assertSame(RPHelper.finalbitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
		click(last, "Share");
		assertEquals(Uri.fromFile(saved), sharedStream(next(last)));
	}

	@Test
	public void finalScreenMyWorkFinishesTheEditingScreensAndOpensMyWork() {
		// The editor is opened first so that EditorActivity.editor_activity points at it, and the
		// test can check that My Work finished it.
		Activity editor = open(EditorActivity.class);
		FinalActivity last = open(FinalActivity.class);
		click(last, "My Work");
		assertTrue(editor.isFinishing());
		assertTrue(last.isFinishing());
		assertEquals(FolderActivity.class.getName(), next(last).getComponent().getClassName());
	}

	@Test
	public void finalScreenHomeAndBackFinishTheOldScreensAndOpenANewHome() {
		// The same checks run twice, once pressing Home and once pressing Back.
		for (boolean back : new boolean[] { false, true }) {
			Activity home = open(HomeActivity.class);
			Activity editor = open(EditorActivity.class);
			FinalActivity last = open(FinalActivity.class);
			if (back) {
				last.onBackPressed();
			} else {
				click(last, "Home");
			}
			assertTrue(home.isFinishing());
			assertTrue(editor.isFinishing());
			assertTrue(last.isFinishing());
			assertEquals(HomeActivity.class.getName(), next(last).getComponent().getClassName());
		}
	}

	@Test
	public void myWorkShowsTheSavedPicturesNewestFirstOrTheNoPicturesMessage() throws Exception {
		Activity home = open(HomeActivity.class);
		home.findViewById(R.id.btnmywork).performClick();
		Intent myWork = next(home);
		assertEquals(FolderActivity.class.getName(), myWork.getComponent().getClassName());
		// The folder starts empty, so the first screen must show the no-pictures layout.
		FolderActivity empty = Robolectric.buildActivity(FolderActivity.class, myWork).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_nofav).getVisibility());

		// The files are written out of name order, so the expected order of 3000 first and 1000
		// last follows the names, not the order of writing.
		save("1000.jpg");
		save("3000.jpg");
		save("2000.jpg");
		FolderActivity full = Robolectric.buildActivity(FolderActivity.class, myWork).setup().get();
		assertEquals(View.GONE, full.findViewById(R.id.ll_nofav).getVisibility());
		assertEquals(3, full.gv.getAdapter().getCount());
		assertTrue(((String) full.gv.getAdapter().getItem(0)).endsWith("3000.jpg"));
		assertTrue(((String) full.gv.getAdapter().getItem(2)).endsWith("1000.jpg"));
		// A null convertView makes the adapter inflate a new cell. A width under 800 shows that
		// the picture was sampled down.
		ImageView cell = (ImageView) full.gv.getAdapter().getView(0, null, full.gv);
		assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() < 800);

		for (File saved : folder.listFiles()) {
			saved.delete();
		}
		folder.delete();
		// With a plain file where the folder was, nothing can be listed. The screen must still
		// show the message and an empty adapter.
		new FileOutputStream(folder).close(); // a file where the folder should be: nothing lists
		FolderActivity none = Robolectric.buildActivity(FolderActivity.class, myWork).setup().get();
		assertEquals(View.VISIBLE, none.findViewById(R.id.ll_nofav).getVisibility());
		assertEquals(0, none.gv.getAdapter().getCount());
	}

	@Test
	public void tappingACellShowsThePictureToShareOrGoHomeAndBackLeaves() throws Exception {
		File picture = save("1000.jpg");
		FolderActivity myWork = open(FolderActivity.class);
		// A null view at position 0 is enough to trigger the grid's item listener, which opens the
		// zoom dialog.
		myWork.gv.performItemClick(null, 0, 0);
		Dialog zoom = ShadowDialog.getLatestDialog();
		assertNotNull(((ImageView) zoom.findViewById(R.id.draw_image)).getDrawable());
		zoom.findViewById(R.id.share).performClick();
		assertEquals(Uri.fromFile(picture), sharedStream(next(myWork)));
		zoom.findViewById(R.id.home).performClick();
		assertTrue(myWork.isFinishing());
		assertEquals(HomeActivity.class.getName(), next(myWork).getComponent().getClassName());

		myWork = open(FolderActivity.class);
		myWork.onBackPressed();
		assertTrue(myWork.isFinishing());
	}

	@Test
	public void deleteAsksThenRemovesThePictureAndReopensMyWork() throws Exception {
		File picture = save("1000.jpg");
		FolderActivity myWork = open(FolderActivity.class);
		myWork.gv.performItemClick(null, 0, 0);
		Dialog zoom = ShadowDialog.getLatestDialog();
		zoom.findViewById(R.id.delete).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// Cancel closes only the question dialog; the file must still exist.
		ask.findViewById(R.id.btn_cancle).performClick();
		assertFalse(ask.isShowing());
		assertTrue(picture.exists());

		// The zoom dialog is still open, so Delete is pressed on it again. Yes then deletes the
		// file, finishes the screen and starts a new My Work, which is rebuilt from that intent.
		zoom.findViewById(R.id.delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertFalse(picture.exists());
		assertTrue(myWork.isFinishing());
		Intent again = next(myWork);
		assertEquals(FolderActivity.class.getName(), again.getComponent().getClassName());
		myWork = Robolectric.buildActivity(FolderActivity.class, again).setup().get();
		assertEquals(View.VISIBLE, myWork.findViewById(R.id.ll_nofav).getVisibility());
	}
}
