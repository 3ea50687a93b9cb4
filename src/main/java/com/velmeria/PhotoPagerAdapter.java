/*
 * Maps positions 0, 1 and 2 to a title and to a new PortraitFragment, LandscapeFragment or
 * SquareFragment respectively; the page count is the length of titles.
 */
package com.velmeria;

import android.content.Context;

import b.k.a.g;
import b.k.a.m;
import b.k.a.x;

import com.velmeria.category.LandscapeFragment;
import com.velmeria.category.PortraitFragment;
import com.velmeria.category.SquareFragment;

public class PhotoPagerAdapter extends x {
    private String[] titles = { "potrait", "landscape", "Square" };
    /**
     * Derived once from titles, so the count and the titles stay equal at 3 only while both are
     * changed together.
     */
    private int pageCount = titles.length;
    Context context;

    public PhotoPagerAdapter(m fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int a() {
        return pageCount;
    }

    @Override
    public CharSequence a(int position) {
        return titles[position];
    }

    @Override
    public g c(int position) {

        g frag = new g();

        if(position == 0) {
            frag = new PortraitFragment();
        }else if(position == 1) {

            frag = new LandscapeFragment();
        }else if(position == 2) {

            frag = new SquareFragment();
        }

        return frag;
    }
}
