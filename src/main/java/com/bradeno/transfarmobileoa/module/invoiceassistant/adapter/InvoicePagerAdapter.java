/*
 * Supplies a list of fragments to a pager through FragmentPagerAdapter, page i being the fragment
 * at index i of the list passed in.
 */
package com.bradeno.transfarmobileoa.module.invoiceassistant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class InvoicePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public InvoicePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // With a null list getCount returns 0, so no page is requested; an index past the end
        // still throws from List.get.
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
