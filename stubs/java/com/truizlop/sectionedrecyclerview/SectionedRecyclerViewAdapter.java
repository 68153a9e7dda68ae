// Stand-in for com.truizlop:SectionedRecyclerView (not served): a RecyclerView adapter whose rows
// are grouped in sections, each with a header, its items and an optional footer. Written from the
// one subclass's overrides.
package com.truizlop.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section);

    protected abstract void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int position);

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return place[2];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[2] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder(holder, place[0]);
        } else if (place[2] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder(holder, place[0]);
        } else {
            onBindItemViewHolder(holder, place[0], place[1]);
        }
    }

    /**
     * {section, position in section, row type} of an adapter position.
     */
    private int[] locate(int position) {
        int sections = getSectionCount();
        int start = 0;
        for (int s = 0; s < sections; s++) {
            int items = getItemCountForSection(s);
            int footer = hasFooterInSection(s) ? 1 : 0;
            int end = start + 1 + items + footer;
            if (position < end) {
                int offset = position - start;
                if (offset == 0) {
                    return new int[]{s, -1, TYPE_SECTION_HEADER};
                } else if (offset <= items) {
                    return new int[]{s, offset - 1, TYPE_ITEM};
                }
                return new int[]{s, -1, TYPE_SECTION_FOOTER};
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }
}
