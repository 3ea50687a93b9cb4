/*
 * Runs a camera preview on a SurfaceView, writes the JPEG bytes of a taken picture to the caller's
 * Uri and returns a result. The camera is opened in onResume and released in onPause, while the
 * surface comes and goes through SurfaceHolder callbacks. startPreview is called from both sides
 * and proceeds only once both are ready, whichever comes first.
 */
package com.velmeria.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.peopleappsbutterflyframes.R;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Camera screen for IMAGE_CAPTURE: a preview and a capture button. The JPEG goes to the caller's
 * EXTRA_OUTPUT Uri.
 */
public class CapturePhotoActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {
    Camera camera;
    Camera.AutoFocusCallback autoFocusCallback = new CaptureAutoFocusCallback(this);
    Camera.PictureCallback pictureCallback = this;
    private SurfaceHolder holder;
    /**
     * True only between surfaceCreated and surfaceDestroyed, because setPreviewDisplay needs a
     * live surface.
     */
    private boolean surfaceReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        // Registering in onCreate means surfaceCreated is delivered here and can start the
        // preview.
        holder.addCallback(this);
        findViewById(R.id.capture_button).setOnClickListener(new CaptureFocusListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // The camera is missing or held by another app; the button then does nothing.
            camera = null;
        }
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps; the null check covers an open that
        // failed in onResume.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // try-with-resources closes the stream even when write throws, and the result code depends
        // on whether the write completed.
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            out.write(data);
            setResult(RESULT_OK);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        // Finishes either way, returning RESULT_OK or RESULT_CANCELED to the caller.
        finish();
    }
}
