/*
 * Draws an announcement row for TAdapter-based lists, using the same layout and the shared
 * AnnouncementAdapter.bind.
 */
package com.bradeno.transfarmobileoa.module.nim.team.holder;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.module.nim.team.adapter.AnnouncementAdapter;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.team.model.Announcement;

/**
 * One team announcement as a list row.
 */
public class AnnouncementViewHolder extends TViewHolder {

    @Override
    protected int getResId() {
        return R.layout.im_announcement_item;
    }

    /**
     * Nothing is cached here, because bind looks up each child view by id on every refresh.
     */
    @Override
    protected void inflate() {
    }

    @Override
    protected void refresh(Object item) {
        // view is the row the base class inflated from getResId.
        AnnouncementAdapter.bind(view, (Announcement) item);
    }
}
