/*
 * RecyclerView adapter that shows one row per asset font path in fonts, drawing each row's text in
 * the typeface loaded from that path. Taps on a row go to the listener set through
 * setOnItemClickListener, if any, together with the clicked view and a font path from fonts.
 */
package com.velmeria.gallery;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmeria.OnItemClickListener;
import com.peopleappsbutterflyframes.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    Context context;

    private ArrayList<String> fonts;
    public OnItemClickListener listener;
    public FontAdapter(Context context, ArrayList<String> fonts) {
        this.context = context;
        // The list is kept by reference, so later changes to it show up in the next count or bind.
        this.fonts = fonts;
        Log.e("---------","----fontArray-----0"+fonts.size());
    }

    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_view_raw_text, parent, false);
        return new FontViewHolder(view);
    }

    public void onBindViewHolder(FontViewHolder viewHolder, int i) {
        viewHolder.textView.setText("Name");
        // Each element must be a path relative to the assets folder; Typeface.createFromAsset
        // throws if that asset cannot be found.
        viewHolder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(i)));
    }

    public int getItemCount() {
        return fonts.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        public FontViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
            view.setOnClickListener(this);
        }

        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onItemClick(view, fonts.get(m()), m());
            }
        }


    }
}
