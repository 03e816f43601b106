package dev.andro.photo.snapchat.exit;

import android.graphics.Bitmap;

/**
 * Settings and the pictures handed from screen to screen.
 */
public class RPHelper {

	// Asset paths of the two fonts
	public static String app_font_path = "fonts/app_font.ttf";
	public static String roboto_font_path = "fonts/Roboto-Regular.ttf";

	// Working folder on external storage for the capture/crop temp file. It is kept apart from
	// the saved-pictures folder (R.string.folder_name), so the temp file never shows in My Work.
	public static String folder_name = "Snap Photo Temp";
	public static String temp_image_name = "temp_image.jpg";

	// Base address of the promoted-app list server; here, the stand-in in stubs/server served on
	// this machine (see README).
	public static String list_server_url = "http://127.0.0.1:8000/";
	public static String home_static_left_url = list_server_url + "home_left.json";
	public static String home_static_right_url = list_server_url + "home_right.json";

	// The picture from the crop to the editor, and from the editor to the effects and final screens
	public static Bitmap orignalbitmap;
	public static Bitmap finalbitmap;
}
