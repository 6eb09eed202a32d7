/*
 * Holds integer resource identifiers for three preview-dialog strings, each assigned once in the
 * static initializer and then read as a constant.
 */
package com.google.android.gms.tagmanager.impl;

public abstract class R$string {
    public static final int tagmanager_preview_dialog_button;
    public static final int tagmanager_preview_dialog_message;
    public static final int tagmanager_preview_dialog_title;

    static {
        tagmanager_preview_dialog_button = 2131955950;
        tagmanager_preview_dialog_message = 2131955951;
        tagmanager_preview_dialog_title = 2131955952;
    }
}
