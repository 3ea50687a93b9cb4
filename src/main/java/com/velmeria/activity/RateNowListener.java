/*
 * Click handler for a rate dialog's button: it opens a market details link for the running app and
 * then dismisses the dialog it was given.
 */
package com.velmeria.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page and closes the rate dialog.
 */
final class RateNowListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;

    RateNowListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // getPackageName supplies the id, so the link always points at this app's own listing.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
        dialog.dismiss();
    }
}
