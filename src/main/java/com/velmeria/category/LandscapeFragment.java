/*
 * Shows the landscape frames as a two-column grid and fetches the list that fills it. The
 * view-creation override inflates the layout, gives the adapter the frames list together with the
 * image size and placeholder settings, wires the item-click and fab1 listeners, then queues a JSON
 * array request. The request's response and error listeners write into this fragment's
 * package-private fields, and the item-click listener reads those same fields later. Because of
 * this, frames must be created before the request is queued.
 */
package com.velmeria.category;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppStore;
import com.android.volley.toolbox.JsonArrayRequest;
import com.velmeria.AppController;
import com.velmeria.gallery.ImageGridAdapter;
import com.velmeria.stream.StringInputStream;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peopleappsbutterflyframes.R;

import java.util.ArrayList;

public class LandscapeFragment extends b.k.a.g {

    private ProgressDialog progressDialog;

    ImageGridAdapter adapter;

    String category = "stickers";
    ArrayList<StringInputStream> frames;
    int selectedIndex;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    /**
     * extension, frameCount, baseName and largeFolder keep these defaults until a response
     * contains an entry of the requested type.
     */
    String extension = "";

    int frameCount = 0;
    String baseName = "";
    String largeFolder = "";
    /**
     * Number of leading grid entries that map to drawables named drawablePrefix plus position,
     * land_frames0 to land_frames9 for the value 10.
     */
    int placeholderCount = 10;
    String drawablePrefix = "land_frames";
    int imageSize = 0;
    AppStore appStore;

    /**
     * type picks which entry of the downloaded array the response listener copies into this
     * fragment.
     */
    private void loadFrames(String type) {

        JsonArrayRequest jsObjRequest = new JsonArrayRequest("http://www.frames.example/json/frame/Butterfly/butterflynewall.json",
                new LandscapeResponseListener(this, type),
                new LandscapeErrorListener(this));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.category_fragment, container, false);

        super.c(savedInstanceState);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        frames = new ArrayList<>();

        progressDialog = new ProgressDialog(i());

        FloatingActionButton fab = rootView.findViewById(R.id.fab1);

        fab.setOnClickListener(new LandscapeFabClickListener(this));

        Display display = ((Activity) i()).getWindowManager()
                .getDefaultDisplay();

        appStore = AppStore.getInstance();

        try {
            layoutManager = new GridLayoutManager(i(), 2);
            recyclerView.setLayoutManager(layoutManager);

            // Image size passed to the adapter; a 1080-pixel-wide display gives 360.
            imageSize = display.getWidth() / 3;
            adapter = new ImageGridAdapter(i(), frames, imageSize, drawablePrefix, placeholderCount, "landscape");

            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);

            recyclerView.a(new ImageGridAdapter.RecyclerItemClickListener(b().getApplicationContext(),
                    recyclerView, new LandscapeItemClickListener(this)));
        } catch (Exception e) {
            Log.e("GifHeaderParser", "Json parsing error: " + e.getMessage());
        }

        // Reached even if the setup above threw, because the catch only logs.
        this.loadFrames("newlandscape");

        return rootView;
    }
}
