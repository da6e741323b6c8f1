/*
 * Stand-in for androidx.appcompat.app.AlertDialog (not served here): its Builder, under the short
 * member names of the shipped build, hands on to the framework's android.app.AlertDialog.Builder.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /** setMessage */
        public Builder g(CharSequence message) {
            setMessage(message);
            return this;
        }

        /** setPositiveButton */
        public Builder j(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** setNegativeButton */
        public Builder h(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        /** show */
        public android.app.AlertDialog m() {
            return show();
        }
    }
}
