/*
 * Small replacement for the rapid floating action button library, which no public registry serves:
 * the button toggles a list of labelled items inside its layout, and clicking an item's label or
 * icon calls the listener with its position.
 */
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

public class RFACLabelItem {
    String label;
    int resId;
    int iconNormalColor;
    int iconPressedColor;
    int labelColor;
    Object wrapper;

    public RFACLabelItem setLabel(String label) {
        this.label = label;
        return this;
    }

    public RFACLabelItem setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public RFACLabelItem setIconNormalColor(int color) {
        this.iconNormalColor = color;
        return this;
    }

    public RFACLabelItem setIconPressedColor(int color) {
        this.iconPressedColor = color;
        return this;
    }

    public RFACLabelItem setLabelColor(int color) {
        this.labelColor = color;
        return this;
    }

    public RFACLabelItem setWrapper(Object wrapper) {
        this.wrapper = wrapper;
        return this;
    }
}
