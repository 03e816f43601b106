/*
 * Declares an empty public class with no fields or methods.
 */
package dev.andro.photo.snapchat;

public class AppHelper {
}
