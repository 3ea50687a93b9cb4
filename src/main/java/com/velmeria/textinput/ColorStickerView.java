/*
 * Sticker view that lays out and draws a text string over the inherited drawable, scaled along
 * with the sticker. It reports touches to its own ActionListener instead of the base
 * OperationListener. The text starts as a resource placeholder, and setText, setfontcolor and
 * setfontfamily each redraw it after a change.
 */
package com.velmeria.textinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.peopleappsbutterflyframes.R;

/**
 * A text bubble: the drawable with its text centred inside, shrunk until it fits. A double tap
 * on it asks for the text options.
 */
public class ColorStickerView extends StickerView {

    public interface ActionListener {
        void onRemove();

        void onSelect(ColorStickerView colorStickerView);

        void onBringToFront(ColorStickerView colorStickerView);

        void onOptions(ColorStickerView colorStickerView);
    }

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private ActionListener actionListener;
    private String text;

    // id is not used by the view.
    public ColorStickerView(Context context, int color, long id) {
        super(context);
        textPaint.setColor(color);
        text = context.getString(R.string.double_click_input_text);
    }

    public void setOperationListener(ActionListener listener) {
        actionListener = listener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setfontcolor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setfontfamily(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    /**
     * Replaces the base behaviour, so actionListener must be set before the first touch; a double
     * tap also calls onOptions.
     */
    @Override
    void onContentTouched(boolean doubleTap) {
        actionListener.onSelect(this);
        actionListener.onBringToFront(this);
        bringToFront();
        if (doubleTap) {
            actionListener.onOptions(this);
        }
    }

    @Override
    void onDeleteTouched() {
        actionListener.onRemove();
    }

    // The text takes the middle 70% of the width and at most 60% of the height.
    @Override
    void drawContent(Canvas canvas, int width, int height) {
        // Integer width times 7 / 10, at least 1, so the layout always gets a positive width.
        int textWidth = Math.max(1, width * 7 / 10);
        float textSize = height / 5f;
        StaticLayout layout;
        // Starts at a fifth of the height and shrinks by 10% until the layout fits or the size
        // reaches 4. For example, height 500 tries 100, 90, 81 and so on until the wrapped text is
        // at most 300 high.
        do {
            textPaint.setTextSize(textSize);
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            textSize *= 0.9f;
        } while (layout.getHeight() > height * 0.6f && textSize > 4);
        // Centres the block. The canvas is already under the sticker's matrix and is restored by
        // the caller, so this shift does not leak out.
        canvas.translate((width - textWidth) / 2f, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }
}
