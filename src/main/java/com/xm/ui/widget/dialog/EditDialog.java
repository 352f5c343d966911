/*
 * Builds a prompt without a window title out of views made in code, and lets callers set its
 * title, its text and the button handlers. Closing it through dismiss(boolean) records which way
 * it closed. The listener given to setOnDismissListener is wrapped so that it receives that flag
 * along with the dialog.
 */
package com.xm.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.uilibrary.R;

/**
 * Dialog with a title, a text box and cancel/ok buttons; its dismiss listener learns whether ok
 * closed it.
 */
public class EditDialog extends Dialog {
    /** The rows from top to bottom: title, text box, buttons. */
    protected final LinearLayout root;
    private final TextView title;
    protected final EditText input;
    private final Button negative;
    private final Button positive;
    private boolean bySure;

    public static EditDialog getInstance(Context context) {
        return new EditDialog(context);
    }

    public EditDialog(Context context) {
        super(context);
        // Must come before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        root.addView(title);
        input = new EditText(context);
        root.addView(input);
        LinearLayout buttons = new LinearLayout(context);
        negative = new Button(context);
        negative.setText(R.string.cancel);
        // Width 0 with weight 1 makes the two buttons share the row equally.
        buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        positive = new Button(context);
        positive.setText(R.string.ok);
        buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence text) {
        // The text goes into the title row, because the window itself has no title.
        title.setText(text);
    }

    public void setInputText(String text) {
        input.setText(text);
    }

    public String getInputText() {
        return input.getText().toString();
    }

    public void setNegativeButton(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
    }

    /** isBySure tells the dismiss listener that ok closed the dialog. */
    public void dismiss(boolean isBySure) {
        // Stored before dismissing so the wrapped dismiss listener can read it. A plain dismiss()
        // passes on the last stored value, which is false until this method has run.
        bySure = isBySure;
        dismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(dialog -> listener.onDismiss(dialog, bySure));
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialog, boolean isBySure);
    }

    public interface OnEditContentListener {
        void onResult(String content);
    }
}
