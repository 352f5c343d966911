package com.xm.ui.dialog;

/** The home module's name for the shared prompt dialogs (com.sydevia.dialog.XMPromptDlg). */
public class XMPromptDlg extends com.sydevia.dialog.XMPromptDlg {
}
