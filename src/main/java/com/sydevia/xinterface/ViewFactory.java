/*
 * Creates the view to be shown at a given position.
 */
package com.sydevia.xinterface;

import android.view.View;

public interface ViewFactory {
    View makeView(int position);
}
