/*
 * Stand-in for the Facebook Audience Network view that a native ad draws its media into; no ad ever
 * loads here, so it stays empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
