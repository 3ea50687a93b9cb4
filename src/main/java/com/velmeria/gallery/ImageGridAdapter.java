/*
 * Binds a list of StringInputStream photos to image cells, picking the cell layout from category
 * and the image source from position. Each bind shows the cell's progress bar and hands a
 * ProgressHideListener to the image request so it can be hidden again. RecyclerItemClickListener,
 * with ItemGestureListener, turns taps and long presses into ItemClickListener callbacks.
 */
package com.velmeria.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import c.b.a.j;

import com.velmeria.stream.StringInputStream;
import com.peopleappsbutterflyframes.R;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    public Context context;
    private List<StringInputStream> photos;
    /**
     * threshold is how many leading positions load from drawable resources named prefix plus
     * position; imageSize is a pixel height forced only for some categories.
     */
    int imageSize;String prefix; int threshold; String category;

    public ImageGridAdapter(Context context, List<StringInputStream> photos, int imageSize, String prefix, int threshold, String category) {
        this.context = context;
        this.photos = photos;
        this.imageSize = imageSize;
        this.prefix = prefix;
        this.threshold = threshold;
        this.category = category;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The generic layout is the fallback, so a category not matched below still gets a cell;
        // category must be non-null because equals is called on it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image, parent, false);

        if(category.equals("smallsquare") || category.equals("smallstickers")) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square, parent, false);
        }else if(category.equals("smallpotrait")) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_potrait, parent, false);
        }else if(category.equals("smalllandscape")) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_landscape, parent, false);
        }
        return new ImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        final StringInputStream photo = photos.get(position);

        // Shown on every bind because a recycled holder may have had it hidden by an earlier load.
        holder.progressBar.setVisibility(View.VISIBLE);

        String url = photo.getText();
        if(position < threshold) {
            url = "android.resource://"+this.context.getPackageName()+"/drawable/"+ prefix + position;
        }
        j<Drawable> request = c.b.a.c_2.b(context).a(url);
        request.a(0.8f);
        request.a(new ProgressHideListener(this,holder));
        request.a(holder.imageView);
        // requestLayout makes the changed height take effect; the small categories keep their
        // layout's own size.
        if(category.equals("faces") || category.equals("potrait") || category.equals("landscape") || category.equals("square") || category.equals("main")) {
            holder.imageView.getLayoutParams().height = imageSize;
            holder.imageView.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView; public ProgressBar progressBar;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.thumbnail);
            progressBar = view.findViewById(R.id.progress);
        }

    }


    /**
     * RecyclerView item click listener
     */
    public interface ItemClickListener {
        public void onItemClick(View view, int position);

        public void onItemLongClick(View view, int position);
    }

    /**
     * Reports a completed single tap on a child as onItemClick and, through ItemGestureListener, a
     * long press as onItemLongClick.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private ItemClickListener listener;
        private GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new ItemGestureListener(this, recyclerView, listener));
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {

            // The detector sees an event only when a child lies under the touch point and a
            // listener exists; it returns true for a completed tap because
            // ItemGestureListener.onSingleTapUp returns true.
            View child = rv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(child, rv.h(child));
            }
            // Returning false never consumes the event, so the RecyclerView keeps scrolling and
            // its children keep their own handling.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
            // <-- No need
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // <-- No need
        }
    }
}
