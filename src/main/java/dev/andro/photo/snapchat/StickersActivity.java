package dev.andro.photo.snapchat;

import android.app.Activity;

/**
 * Holds the sticker screen's running instance, which FinalActivity and FolderActivity finish when
 * set. Nothing in the app opens a sticker screen, so it stays null.
 */
public class StickersActivity {
	public static Activity sticker_activity;
}
