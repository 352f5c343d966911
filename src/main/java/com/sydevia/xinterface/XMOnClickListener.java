/*
 * Click callbacks by position, taking either the clicked view or its id.
 */
package com.sydevia.xinterface;

import android.view.View;

public interface XMOnClickListener {
    void onClick(View view, int position);

    void onClick(int position, int viewId);
}
