package com.bradeno.transfarmobileoa.module.nim.team.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bradeno.transfarmobileoa.module.nim.team.activity.TFMsgUreadFragment;

import java.util.List;

/**
 * The two pages of the read-receipt screen: page 0 the members who have not read, page 1 those
 * who have.
 */
public class UnreadPagerAdapter extends FragmentPagerAdapter {
    private List<TFMsgUreadFragment> fragments;

    public UnreadPagerAdapter(FragmentManager fm, List<TFMsgUreadFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
