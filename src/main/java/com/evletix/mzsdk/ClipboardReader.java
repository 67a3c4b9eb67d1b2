/*
 * Callable that reads the system clipboard through the activity's clipboard service and returns
 * its content as a String, so the read can run on whatever thread executes it.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.content.Context;
import android.text.ClipboardManager;

import java.util.concurrent.Callable;

final class ClipboardReader implements Callable {

    private final Activity activity;

    ClipboardReader(final Activity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final Object call() {
        final ClipboardManager clip =
                (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip.hasText()) {
            return clip.getText().toString();
        }
        // When the clipboard holds no text, an empty string is returned rather than null.
        return "";
    }
}
