/*
 * Stand-in for the Facebook Audience Network view that a native ad draws its icon into; no ad ever
 * loads here, so it stays empty.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
