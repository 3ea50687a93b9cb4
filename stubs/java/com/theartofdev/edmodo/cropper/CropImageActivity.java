// Stand-in for the image cropper's activity: gets a photo (gallery or camera chooser), shows it
// with the crop area, and on Done returns the centre crop at the requested size as a JPEG file Uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.core.content.FileProvider;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK = 1;

    private File cameraFile;
    private Uri cameraUri;
    private Bitmap bitmap;
    private CropImageView.CropShape shape;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shape = (CropImageView.CropShape) getIntent().getSerializableExtra("shape");
        CharSequence title = getIntent().getCharSequenceExtra("title");
        if (title != null) {
            setTitle(title);
        }
        cameraFile = new File(getCacheDir(), "camera.jpg");
        cameraUri = FileProvider.getUriForFile(this, "com.peopleappsbutterflyframes.provider",
                cameraFile);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(gallery, title)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {camera});
        startActivityForResult(chooser, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        showCrop(data != null && data.getData() != null ? data.getData() : cameraUri);
    }

    @SuppressWarnings("deprecation")
    private void showCrop(Uri uri) {
        try (InputStream in = uri.equals(cameraUri) ? new FileInputStream(cameraFile)
                : getContentResolver().openInputStream(uri)) {
            // Decoded at full size with no EXIF rotation; the library samples large images down
            // and turns the photo upright.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            finish();
            return;
        }
        Intent options = getIntent();
        CropImageView image = new CropImageView(this,
                (CropImageView.Guidelines) options.getSerializableExtra("guidelines"), shape,
                aspect());
        image.setImageBitmap(bitmap);
        Button done = new Button(this);
        CharSequence label = options.getCharSequenceExtra("done");
        done.setText(label != null ? label : "Done");
        int icon = options.getIntExtra("icon", 0);
        if (icon != 0) {
            done.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        done.setOnClickListener(v -> crop());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(image, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    // The requested width / height.
    private float aspect() {
        return (float) getIntent().getIntExtra("width", 1) / getIntent().getIntExtra("height", 1);
    }

    // The largest rectangle of the given aspect centred in a width x height area.
    static RectF centreCrop(float width, float height, float aspect) {
        float w = Math.min(width, height * aspect);
        float h = w / aspect;
        float left = (width - w) / 2;
        float top = (height - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    private void crop() {
        // Always the centre crop; the library lets the user move and resize the crop window.
        RectF r = centreCrop(bitmap.getWidth(), bitmap.getHeight(), aspect());
        Bitmap out = Bitmap.createBitmap(bitmap, Math.round(r.left), Math.round(r.top),
                Math.max(1, Math.round(r.width())), Math.max(1, Math.round(r.height())));
        out = Bitmap.createScaledBitmap(out, getIntent().getIntExtra("width", 1),
                getIntent().getIntExtra("height", 1), true);
        // The crop shape only outlines the crop window on screen; the result is the whole
        // rectangle, so the photo fills the frame and keeps its corners for the editor's effects.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }
}
