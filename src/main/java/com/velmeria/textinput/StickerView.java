/*
 * A transformable sticker whose only placement state is centre, size and angle. updateMatrix
 * rebuilds the drawing matrix from them at the start of every onDraw and onTouchEvent, so drawing,
 * corner lookup and hit tests always agree. A touch-down picks the mode by where it lands, later
 * moves change the centre or the size and angle, and any other action ends the gesture.
 */
package com.velmeria.textinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Draws its drawable under its own matrix, first centred at half the view's smaller side. While
 * in edit mode it shows a border, a delete handle at the top-left corner and a scale/rotate
 * handle at the bottom-right corner. A drag on the content moves it; touches elsewhere pass on
 * to the views below.
 */
public class StickerView extends ImageView {

    public interface OperationListener {
        void onRemove();

        void onFocus(StickerView stickerView);

        void onRaise(StickerView stickerView);
    }

    /**
     * DRAG moves the centre and TURN scales and rotates around it; under NONE, moves only redraw.
     */
    private static final int NONE = 0, DRAG = 1, TURN = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn radius of both handles in pixels, 12 dp, with a stroke a sixth of that, e.g. 36 px and
     * a 6 px stroke at density 3.
     */
    private final float handleRadius;
    private OperationListener operationListener;
    private boolean inEdit;
    /**
     * False until the first update with both a drawable and a laid-out view, which then centres
     * the sticker once; later layouts keep the user's placement.
     */
    private boolean placed;
    // Centre in view pixels, on-screen length of the content's longer side, rotation in degrees.
    private float centerX, centerY, size, angle;
    private int mode = NONE;
    /**
     * Values taken at the TURN touch-down, so each move is computed against the start of the
     * gesture and rounding does not build up.
     */
    private float lastX, lastY, startDistance, startAngle, startSize, startRotation;
    /**
     * Starting far in the past makes the first tap's gap exceed any double-tap timeout.
     */
    private long lastDownTime = Integer.MIN_VALUE;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(handleRadius / 6);
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    // A tap on the content; doubleTap when it follows the previous one within the double-tap time.
    void onContentTouched(boolean doubleTap) {
        operationListener.onFocus(this);
        operationListener.onRaise(this);
        bringToFront();
    }

    void onDeleteTouched() {
        operationListener.onRemove();
    }

    // Draws extra content in the drawable's own coordinates (0..width, 0..height).
    void drawContent(Canvas canvas, int width, int height) {
    }

    /**
     * Drawables without an intrinsic size report -1, so the floor of 1 keeps the scale and corner
     * maths from dividing by zero or turning negative.
     */
    private static int width(Drawable d) {
        return Math.max(1, d.getIntrinsicWidth());
    }

    private static int height(Drawable d) {
        return Math.max(1, d.getIntrinsicHeight());
    }

    // Builds the matrix; false while there is nothing to draw or the view has no size yet.
    private boolean updateMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0) {
            return false;
        }
        if (!placed) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
            size = Math.min(getWidth(), getHeight()) / 2f;
            placed = true;
        }
        // Fits the longer side to size, e.g. a 200 x 100 drawable in a 1080 x 1920 view gets size
        // 540 and scale 2.7.
        float scale = size / Math.max(width(d), height(d));
        // Centring on the origin first makes scale and rotation act around the content centre
        // before it is moved to centerX, centerY.
        matrix.setTranslate(-width(d) / 2f, -height(d) / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(angle);
        matrix.postTranslate(centerX, centerY);
        return true;
    }

    // The content's corners in view pixels: top-left, top-right, bottom-right, bottom-left.
    private float[] corners() {
        Drawable d = getDrawable();
        float[] pts = {0, 0, width(d), 0, width(d), height(d), 0, height(d)};
        matrix.mapPoints(pts);
        return pts;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 2;
    }

    private boolean onContent(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        Drawable d = getDrawable();
        return p[0] >= 0 && p[0] <= width(d) && p[1] >= 0 && p[1] <= height(d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!updateMatrix()) {
            return;
        }
        Drawable d = getDrawable();
        canvas.save();
        canvas.concat(matrix);
        d.setBounds(0, 0, width(d), height(d));
        d.draw(canvas);
        // Runs inside save and restore, so any transform a subclass adds is dropped before the
        // border is drawn.
        drawContent(canvas, width(d), height(d));
        canvas.restore();
        if (!inEdit) {
            return;
        }
        float[] p = corners();
        paint.setColor(Color.WHITE);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(p[0], p[1], handleRadius, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], handleRadius, paint);
        paint.setColor(Color.WHITE);
        float r = handleRadius / 2;
        canvas.drawLine(p[0] - r, p[1] - r, p[0] + r, p[1] + r, paint);
        canvas.drawLine(p[0] - r, p[1] + r, p[0] + r, p[1] - r, paint);
        canvas.drawCircle(p[4], p[5], r / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while nothing is drawn lets touches go to other views.
        if (!updateMatrix()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = corners();
                // Delete is tested before turn, so when a tiny sticker's handles overlap, delete
                // wins.
                if (inEdit && near(x, y, p[0], p[1])) {
                    onDeleteTouched();
                    return true;
                }
                if (inEdit && near(x, y, p[4], p[5])) {
                    mode = TURN;
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    startSize = size;
                    startRotation = angle;
                } else if (onContent(x, y)) {
                    mode = DRAG;
                    boolean doubleTap = event.getEventTime() - lastDownTime
                            < ViewConfiguration.getDoubleTapTimeout();
                    lastDownTime = event.getEventTime();
                    onContentTouched(doubleTap);
                } else {
                    // Declining the down event means this view gets no further events of the
                    // gesture, so views below can handle it.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                } else if (mode == TURN) {
                    float distance = (float) Math.hypot(x - centerX, y - centerY);
                    // Size follows the ratio of the current distance from the centre to the
                    // starting one, never below two handle radii, e.g. start distance 100, current
                    // 150 and start size 300 give 450. The angle adds the finger's turn around the
                    // centre.
                    size = Math.max(handleRadius * 2, startSize * distance / startDistance);
                    angle = startRotation + (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX))
                            - startAngle;
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action, including a second finger going down, end the
                // gesture.
                mode = NONE;
        }
        // Recorded after every handled event, including the down, so the next drag step is the
        // change from here.
        lastX = x;
        lastY = y;
        return true;
    }
}
