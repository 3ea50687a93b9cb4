/*
 * Full-screen translucent dialog for editing a sticker's text, color and font before handing the
 * result to a listener. setCurrentItem loads the item's text, and show opens the dialog and posts
 * a delayed keyboard toggle. Small listener classes in this package update the shared color,
 * typeface and input fields. The done button or the keyboard's Done action calls confirm, which
 * dismisses the dialog and reports the item, text, color and typeface.
 */
package com.velmeria.textinput;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.font.FontLoader;

import com.velmeria.gallery.FontAdapter;
import com.peopleappsbutterflyframes.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextInputDialog extends Dialog {

    EditText input;
    RecyclerView colorList;
    /**
     * Stays null until a font is picked, so confirm can pass a null typeface.
     */
    Typeface typeface;
    /**
     * Color reported on confirm. It is set in the constructor and by the picker's OK, and reset by
     * openColorPicker and showFonts.
     */
    int color;
    private Button doneButton;
    private final String defaultText;
    String fontName;
    private OnTextConfirmedListener listener;
    private ColorStickerView currentItem;
    private Context context;


    public TextInputDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        defaultText = context.getString(R.string.double_click_input_text);
        color = ContextCompat.getColor(this.context, R.color.black_alpha_95);
        setupViews();

    }

    /**
     * Dismisses before notifying, so the keyboard is hidden first. Without a listener the entered
     * values are dropped.
     */
    final void confirm() {
        dismiss();

        if (listener != null) {
            // Empty input is reported as an empty string rather than as the field's editable
            // content.
            String text = (TextUtils.isEmpty(input.getText())) ? "" : input.getText().toString();
            listener.onTextConfirmed(currentItem, text, color, typeface);
        }
    }


    private void setupViews() {

        setContentView(R.layout.view_input_dialog);

        Button btnColor, btnFont;

        btnColor = findViewById(R.id.btn_color);
        btnFont = findViewById(R.id.btn_font);
        colorList = findViewById(R.id.recycle_color);
        doneButton = findViewById(R.id.tv_action_done);
        input = findViewById(R.id.et_bubble_input);

        input.addTextChangedListener(new TextChangeWatcher(this));
        input.setOnEditorActionListener(new ImeDoneListener(this));

        doneButton.setOnClickListener(new ConfirmClickListener(this));
        btnColor.setOnClickListener(new ColorClickListener(this));
        btnFont.setOnClickListener(new FontClickListener(this));
    }

    /**
     * Open a color picker dialog
     */
    public void openColorPicker(){
        // Seeds the picker with colorPrimary. Because onCancel does nothing, the field keeps this
        // value if the picker is cancelled.
        color = ContextCompat.getColor(context, R.color.colorPrimary);

        //show color picker dialog
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(context, color, new ColorSelectHandler(this));
        dialog.show();
    }

    /**
     * Set the listener
     */
    public void setListener(OnTextConfirmedListener mListener){
        this.listener = mListener;
    }

    public void setCurrentItem(ColorStickerView item){
        this.currentItem = item;

        // Text equal to the default placeholder string is shown as an empty field, so the user
        // starts from blank input.
        if (this.defaultText.equals(item.getText())) {
            input.setText("");
        } else {
            input.setText(item.getText());
            // Places the cursor after the last character, for example at 5 for the text "Hello".
            input.setSelection(item.getText().length());
        }
    }

    /**
     * Using to obtain text
     */
    public interface OnTextConfirmedListener{
        /**
         * events after confirm button is clicked
         */
        void onTextConfirmed(View currentView, String text, int colorCode, Typeface typeface);

    }

    void showFonts(){
        color = ContextCompat.getColor(context, R.color.black_alpha_95);
        // The font grid reuses the color list view, which is made visible here and laid out with
        // three fonts per row.
        colorList.setVisibility(View.VISIBLE);

        FontAdapter adapter = new FontAdapter(context, FontLoader.loadFontPaths(context));

        //set grid
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);

        colorList.setLayoutManager(gridLayoutManager);

        colorList.setItemAnimator(new DefaultItemAnimator());

        colorList.setAdapter(adapter);

        // Each pick goes to FontSelectHandler, which updates fontName, typeface and the input's
        // font.
        adapter.setOnItemClickListener(new FontSelectHandler(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();

        InputMethodManager imm = (InputMethodManager) input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs on every dismiss, including the one in confirm, and hides the keyboard using the
        // input's window token.
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    public void show() {
        super.show();
        // The keyboard toggle runs 500 ms after super.show, through a Handler on the calling
        // thread's looper.
        new Handler().postDelayed(new ShowKeyboardTask(this), 500);
    }


}
