package dev.andro.photo.snapchat.exit;

/**
 * One entry of the left promoted-app list.
 */
public class HomeStaticLeftClass {
	public String app_name;
	public String app_pakage_name;
	public String app_icon_url;
}
