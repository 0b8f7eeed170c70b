/*
 * Robolectric 4.18.1's WallpaperManager shadow names this class of Android 16 in its methods; the
 * SDK 35 jar lacks it, so the tests give an empty one for the shadow to load.
 */
package android.app.wallpaper;

/**
 * The class needs no members; only its presence lets the shadow load.
 */
public final class WallpaperDescription {
}
