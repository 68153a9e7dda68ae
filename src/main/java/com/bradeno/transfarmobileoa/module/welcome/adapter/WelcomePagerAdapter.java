/*
 * Serves a fixed list of prebuilt views to a ViewPager, one page per view. instantiateItem adds
 * the view at a position to the container and returns that same view as the page key, so
 * isViewFromObject can match pages by identity, and destroyItem removes the view at that position
 * again.
 */
package com.bradeno.transfarmobileoa.module.welcome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
    /**
     * Stored by reference, so the page count follows the caller's list; changes to that list need
     * notifyDataSetChanged to reach the pager.
     */
    private List<View> views;

    public WelcomePagerAdapter(ArrayList<View> listViews) {
        this.views = listViews;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.views.get(position));
        return this.views.get(position);
    }
}
