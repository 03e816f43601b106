package dev.andro.photo.snapchat;

import android.app.Activity;

/**
 * The sticker screen's running instance, which FinalActivity and FolderActivity finish when set.
 * Nothing in the app opens a sticker screen yet, so it stays null.
 */
public class StickersActivity extends Activity {
	public static Activity sticker_activity;
}
