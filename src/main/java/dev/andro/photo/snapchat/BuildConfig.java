package dev.andro.photo.snapchat;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
