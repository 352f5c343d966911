package com.xm.ui.widget.dialog;

import android.view.View;

/** Base of the prompt helpers, which take the clicks of their dialogs' views. */
public abstract class BaseDlg implements View.OnClickListener {
}
