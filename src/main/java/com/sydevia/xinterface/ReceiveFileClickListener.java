/*
 * Reports a click on a received file entry by its type and position.
 */
package com.sydevia.xinterface;

public interface ReceiveFileClickListener {
    void onReceiveFileClick(int type, int position);
}
