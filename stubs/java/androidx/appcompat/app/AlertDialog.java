// Stand-in for androidx AlertDialog: its Builder builds a framework android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    private AlertDialog() {
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder b(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public Builder a(int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        public Builder a(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /**
         * Builds a framework android.app.AlertDialog, whereas the androidx builder creates an
         * androidx.appcompat.app.AlertDialog.
         */
        public android.app.AlertDialog a() {
            return builder.create();
        }
    }
}
