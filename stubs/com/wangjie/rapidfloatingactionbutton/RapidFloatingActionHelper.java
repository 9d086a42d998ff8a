/*
 * Small replacement for the rapid floating action button library, which no public registry serves:
 * the button toggles a list of labelled items inside its layout, and clicking an item's label or
 * icon calls the listener with its position.
 */
package com.wangjie.rapidfloatingactionbutton;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import com.wangjie.rapidfloatingactionbutton.util.RFABTextUtil;

public class RapidFloatingActionHelper {
    private final Context context;
    private final RapidFloatingActionLayout layout;
    private final RapidFloatingActionButton button;
    private final RapidFloatingActionContentLabelList content;

    public RapidFloatingActionHelper(Context context, RapidFloatingActionLayout layout,
                                     RapidFloatingActionButton button,
                                     RapidFloatingActionContentLabelList content) {
        this.context = context;
        this.layout = layout;
        this.button = button;
        this.content = content;
    }

    public RapidFloatingActionHelper build() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        params.bottomMargin = RFABTextUtil.dip2px(context, 80);
        params.rightMargin = RFABTextUtil.dip2px(context, 16);
        content.setVisibility(View.GONE);
        layout.addView(content, params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContent();
            }
        });
        return this;
    }

    /**
     * Visibility switches at once here, with no animation, while the library animates the content
     * open and closed.
     */
    public void toggleContent() {
        content.setVisibility(content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void collapseContent() {
        content.setVisibility(View.GONE);
    }
}
