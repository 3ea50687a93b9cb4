// Stand-in for the image cropper's entry point: builds the crop request and reads its result.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;

public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static ActivityBuilder a() {
        return new ActivityBuilder();
    }

    public static CropImageView.CropResult a(Intent data) {
        // Reads the intent's data Uri and expects a non-null intent; the library reads a result
        // object from an extra and returns null for a null intent.
        return new CropImageView.CropResult(data.getData());
    }

    public static class ActivityBuilder {
        private final Intent options = new Intent();

        public ActivityBuilder a(CropImageView.Guidelines guidelines) {
            options.putExtra("guidelines", guidelines);
            return this;
        }

        public ActivityBuilder a(CharSequence title) {
            options.putExtra("title", title);
            return this;
        }

        public ActivityBuilder a(CropImageView.CropShape shape) {
            options.putExtra("shape", shape);
            return this;
        }

        public ActivityBuilder b(CharSequence doneLabel) {
            options.putExtra("done", doneLabel);
            return this;
        }

        public ActivityBuilder a(int width, int height) {
            options.putExtra("width", width).putExtra("height", height);
            return this;
        }

        public ActivityBuilder a(int doneIcon) {
            options.putExtra("icon", doneIcon);
            return this;
        }

        public void a(Activity activity) {
            Intent intent = new Intent(options).setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
