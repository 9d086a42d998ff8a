/*
 * Replacement for the AndroidLDialog library, which no public registry serves: a dialog with a
 * title, a message and two buttons that call the given listeners.
 */
package rosenpin.androidL.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AndroidLDialog extends Dialog {

    private AndroidLDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String message = "";
        private String positiveText, negativeText;
        private View.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder Title(String title) {
            this.title = title;
            return this;
        }

        public Builder Message(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public AndroidLDialog show() {
            AndroidLDialog dialog = new AndroidLDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(48, 48, 48, 24);
            layout.addView(text(android.R.id.title, title, 20));
            layout.addView(text(android.R.id.message, message, 16));
            LinearLayout buttons = new LinearLayout(context);
            buttons.addView(button(android.R.id.button2, negativeText, negativeListener));
            buttons.addView(button(android.R.id.button1, positiveText, positiveListener));
            layout.addView(buttons);
            dialog.setContentView(layout);
            dialog.show();
            return dialog;
        }

        private TextView text(int id, String value, int size) {
            TextView view = new TextView(context);
            view.setId(id);
            view.setText(value);
            view.setTextSize(size);
            view.setPadding(0, 0, 0, 24);
            return view;
        }

        private Button button(int id, String text, View.OnClickListener listener) {
            Button button = new Button(context);
            button.setId(id);
            button.setText(text);
            button.setOnClickListener(listener);
            return button;
        }
    }
}
