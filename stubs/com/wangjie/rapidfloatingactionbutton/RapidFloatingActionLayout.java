/*
 * Small replacement for the rapid floating action button library, which no public registry serves:
 * the button toggles a list of labelled items inside its layout, and clicking an item's label or
 * icon calls the listener with its position.
 */
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RapidFloatingActionLayout extends FrameLayout {
    public RapidFloatingActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
