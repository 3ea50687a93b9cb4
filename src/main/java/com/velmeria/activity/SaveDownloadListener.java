/*
 * Download handler for SaveActivity's reward dialog: it dismisses the dialog, then either calls
 * rewardedAd.r() when J() is true or saves the frame at once into an app-named folder under
 * getSaveDirectory and then calls showRewardedAd.
 */
package com.velmeria.activity;

import android.view.View;
import android.widget.Toast;

import com.peopleappsbutterflyframes.R;

import java.io.File;

final class SaveDownloadListener implements View.OnClickListener {
    final SaveActivity activity;

    SaveDownloadListener(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rewardDialog.dismiss();
        if (activity.rewardedAd.J()) {
            activity.rewardedAd.r();
        } else {
            File memory = activity.getSaveDirectory(activity.getApplicationContext());
            File fileDirectory = new File(memory.getAbsolutePath() + "/"
                    + activity.getResources().getString(R.string.app_name));
            // mkdir creates only the last level, so the directory returned by getSaveDirectory
            // must already exist.
            if (!fileDirectory.exists()) {
                fileDirectory.mkdir();
            }
            // outputFile must be set before saveFrameToFile, which is called next; the name holds
            // the current millisecond count, e.g. img1234.jpg at 1234 ms.
            activity.outputFile = new File(fileDirectory,"img" + System.currentTimeMillis() + ".jpg");
            activity.saveFrameToFile();
            Toast.makeText(activity, "Downloaded to Folder :-" +
                    activity.getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            activity.showRewardedAd();
        }
    }
}
