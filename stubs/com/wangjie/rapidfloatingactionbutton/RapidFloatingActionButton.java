/*
 * Small replacement for the rapid floating action button library, which no public registry serves:
 * the button toggles a list of labelled items inside its layout, and clicking an item's label or
 * icon calls the listener with its position.
 */
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RapidFloatingActionButton extends TextView {
    public RapidFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xffff5722);
        setBackground(circle);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(28);
        setText("+");
        setClickable(true);
    }
}
