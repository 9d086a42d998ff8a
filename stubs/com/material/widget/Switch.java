/*
 * Replacement for the material Switch widget, which no public registry serves: the platform switch,
 * with its CompoundButton behaviour.
 */
package com.material.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {
    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
