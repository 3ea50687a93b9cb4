/*
 * Validates the feedback dialog's subject and body and, when both hold text, hands a plain-text
 * mail with a fixed closing line to a chooser. The subject is checked first, so with both fields
 * empty only the subject gets an error on that click. The activity is finished only after the
 * chooser has started.
 */
package com.velmeria.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class FeedbackSendListener implements View.OnClickListener {
    final TopActivity activity;

    FeedbackSendListener(TopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendButton.startAnimation(activity.zoomAnimation);
        final String body = activity.bodyEdit.getText().toString();
        if (TextUtils.isEmpty(activity.subjectEdit.getText().toString())) {
            activity.subjectEdit.setError("Subject cannot be Empty");
        } else if (!TextUtils.isEmpty(body)) {
            // Example: body "Hi" becomes "Hi", three newlines, then the closing line.
            final String text = body + "\n\n\n" +
                    "Butterfly Photo Frames";
            final String[] recipients = {"support@mail.example"};
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setData(Uri.parse("mailto:"));
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL, recipients);
            i.putExtra(Intent.EXTRA_SUBJECT, activity.subjectEdit.getText().toString());
            i.putExtra(Intent.EXTRA_TEXT, text);
            // If startActivity throws ActivityNotFoundException, the activity stays open and only
            // the toast appears, so the form can be sent again.
            try {
                activity.startActivity(Intent.createChooser(i, "Send mail..."));
                activity.finish();
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }

        } else {
            activity.bodyEdit.setError("Comment cannot be Empty");
        }
    }
}
