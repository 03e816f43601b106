package dev.andro.photo.snapchat.exit;

/**
 * One entry of the right promoted-app list.
 */
public class HomeStaticRightClass {
	public String app_name;
	public String app_pakage_name;
	public String app_icon_url;
}
