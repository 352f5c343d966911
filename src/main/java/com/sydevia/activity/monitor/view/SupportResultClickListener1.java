package com.sydevia.activity.monitor.view;

import android.content.Context;
import android.view.View;

// Click listener created in MonitorActivity's onSupportResult callback; forwards the
// click together with the bound text and context.
public final class SupportResultClickListener1 implements View.OnClickListener {
    // Listener that will be notified
    public final SupportResultListener listener;
    /**
     * Bound when the listener is created, so every click reports the same text and context.
     */
    public final String _text;
    public final Context _context;

    public SupportResultClickListener1(SupportResultListener listener, String _text, Context _context) {
        this.listener = listener;
        this._text = _text;
        this._context = _context;
    }

    @Override
    public final void onClick(View view) {
        // Unlike items, the view clicked is passed too, so one listener instance can serve several
        // views.
        this.listener.onSupportResultItem1(this._text, this._context,view);
    }
}
