/*
 * Small replacement for the rapid floating action button library, which no public registry serves:
 * the button toggles a list of labelled items inside its layout, and clicking an item's label or
 * icon calls the listener with its position.
 */
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class RapidFloatingActionContentLabelList extends LinearLayout {

    public interface OnRapidFloatingActionContentLabelListListener {
        void onRFACItemLabelClick(int position, RFACLabelItem item);

        void onRFACItemIconClick(int position, RFACLabelItem item);
    }

    private OnRapidFloatingActionContentLabelListListener listener;

    public RapidFloatingActionContentLabelList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnRapidFloatingActionContentLabelListListener(OnRapidFloatingActionContentLabelListListener listener) {
        this.listener = listener;
    }

    public RapidFloatingActionContentLabelList setItems(List<RFACLabelItem> items) {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final RFACLabelItem item = items.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);

            TextView label = new TextView(getContext());
            label.setText(item.label);
            label.setTextColor(item.labelColor);
            label.setBackgroundColor(0xffffffff);
            label.setPadding(16, 8, 16, 8);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRFACItemLabelClick(position, item);
                }
            });

            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.resId);
            icon.setPadding(16, 16, 16, 16);
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_pressed}, circle(item.iconPressedColor));
            states.addState(new int[0], circle(item.iconNormalColor));
            icon.setBackground(states);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRFACItemIconClick(position, item);
                }
            });

            row.addView(label);
            row.addView(icon);
            addView(row);
        }
        return this;
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        return circle;
    }

    /**
     * The three shadow setters ignore their values here, so icons draw with no shadow, whereas the
     * library uses these values to draw a shadow under each item icon.
     */
    public RapidFloatingActionContentLabelList setIconShadowRadius(int radius) {
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowColor(int color) {
        return this;
    }

    public RapidFloatingActionContentLabelList setIconShadowDy(int dy) {
        return this;
    }
}
