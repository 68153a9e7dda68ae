package com.bradeno.transfarmobileoa.module.visitor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @description 访客记录 viewpager-adapter
 */
public class VisitorPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * 构造方法
     *
     * @param fm        FragmentManager
     * @param fragments 页面列表
     */
    public VisitorPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position 页面位置
     */
    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        }
        return this.fragments.get(position);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        }
        return this.fragments.size();
    }
}
