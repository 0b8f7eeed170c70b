package com.dalsatra.gardenphotoframe.SplashExit.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Shows its adapter's items in one row that scrolls sideways, and reports a tap on an item to its
 * OnItemClickListener.
 */
public class HorizontalListView extends Gallery {

    /**
     * This is the only constructor, so the view can be inflated from a layout but not built in
     * code from a Context alone.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
