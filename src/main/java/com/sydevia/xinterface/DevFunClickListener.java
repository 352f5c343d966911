/*
 * Callback for a click on a row's function, giving its type, the row's position and an extra int.
 */
package com.sydevia.xinterface;

public interface DevFunClickListener {
    void onFunClick(int funType, int position, int extra);
}
