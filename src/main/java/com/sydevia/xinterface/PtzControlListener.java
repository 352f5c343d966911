/*
 * Shows a direction arrow, given either an int code or an ArrowView direction.
 */
package com.sydevia.xinterface;

import com.sydevia.widget.ArrowView;

public interface PtzControlListener {
    void showDirectionArrow(int direction);

    void showDirectionArrow(ArrowView.Direction direction);
}
