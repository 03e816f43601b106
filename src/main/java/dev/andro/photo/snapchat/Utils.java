package dev.andro.photo.snapchat;

import android.graphics.Bitmap;

/**
 * State of the effect screen: the chosen filter and the pictures it works on.
 */
public class Utils {
	public static int filterIndex;
	public static Bitmap tempbitmap;
	public static Bitmap rotbitmap;
}
