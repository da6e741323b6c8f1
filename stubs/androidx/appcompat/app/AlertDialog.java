/*
 * Stand-in for androidx.appcompat.app.AlertDialog (not served here): its Builder is the
 * framework's android.app.AlertDialog.Builder.
 */
package androidx.appcompat.app;

import android.content.Context;

/**
 * Its create() gives the framework dialog, not an androidx one.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
