package com.dalsatra.gardenphotoframe.SplashExit.utils;

import android.graphics.Bitmap;

/**
 * Values the screens share: the app's texts and the pictures handed from one screen to the next.
 */
public class AppInfo {

    /** The picture being edited; CropActivity crops it in place. */
    public static Bitmap bitmap;
    /** The app's name, and the folder of external storage that its pictures are saved in. */
    public static String appName = "Garden Photo Frame";
    /** The store page address that a package name completes. */
    public static String storeLinkPrefix = "https://play.google.com/store/apps/details?id=";
    /**
     * This is built once, when the class loads. Later changes to appName or storeLinkPrefix do not
     * reach it.
     */
    public static String shareText = "Frame your photos with " + appName + ": " + storeLinkPrefix
            + "com.dalsatra.gardenphotoframe";
    /**
     * This takes appName's value at class load; it does not follow later changes.
     */
    public static String creatorName = appName;
    /** The path of the picture saved last. */
    public static String savedImagePath;
}
