/*
 * Runnable that puts the stored text on the system clipboard through the activity's clipboard
 * service when it runs, so the caller chooses which thread performs the write.
 */
package com.evletix.mzsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

final class ClipboardCopyTask implements Runnable {

    private final String text;
    private final Activity activity;

    ClipboardCopyTask(final Activity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public final void run() {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.text);
    }
}
