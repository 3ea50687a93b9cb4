// Stand-in for the image cropper's view: shows the picked image with the crop area outlined
// (oval or rectangle, guide lines when on); also holds the cropper's option enums and result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /**
     * Only ON here; the library also has OFF and ON_TOUCH.
     */
    public enum Guidelines { ON }

    /**
     * Only OVAL here; the library also has RECTANGLE.
     */
    public enum CropShape { OVAL }

    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        // The cropped image.
        public Uri g() {
            return uri;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Guidelines guidelines;
    private final CropShape shape;
    private final float aspect;

    CropImageView(Context context, Guidelines guidelines, CropShape shape, float aspect) {
        super(context);
        this.guidelines = guidelines;
        this.shape = shape;
        this.aspect = aspect;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        RectF image = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(image);
        image.offset(getPaddingLeft(), getPaddingTop());
        RectF crop = CropImageActivity.centreCrop(image.width(), image.height(), aspect);
        crop.offset(image.left, image.top);
        // Only an outline is drawn; the library also dims the image outside the crop window.
        if (shape == CropShape.OVAL) {
            canvas.drawOval(crop, paint);
        } else {
            canvas.drawRect(crop, paint);
        }
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                float x = crop.left + crop.width() * i / 3;
                float y = crop.top + crop.height() * i / 3;
                canvas.drawLine(x, crop.top, x, crop.bottom, paint);
                canvas.drawLine(crop.left, y, crop.right, y, paint);
            }
        }
    }
}
