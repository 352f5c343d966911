/*
 * Long-click callback, given the view and its position, that returns a boolean.
 */
package com.sydevia.xinterface;

import android.view.View;

public interface XMOnLongClickListener {
    boolean onLongClick(View view, int position);
}
