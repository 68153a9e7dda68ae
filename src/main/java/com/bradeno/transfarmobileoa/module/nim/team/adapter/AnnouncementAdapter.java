/*
 * Shows a team's announcements in a RecyclerView and passes long presses to an optional listener.
 * onCreateViewHolder inflates the announcement row and onBindViewHolder fills it through the
 * static bind, then attaches the long-press handler. bind is the one place a row gets filled, so
 * this adapter and the TAdapter-based announcement holder draw rows the same way. The list is kept
 * as passed, so the caller must notify the adapter after it changes the list.
 */
package com.bradeno.transfarmobileoa.module.nim.team.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradeno.corelib.util.date.DateUtil;
import com.bradeno.transfarmobileoa.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.team.model.Announcement;

import java.util.List;

/**
 * A team's announcements: title, author, time and text; a long press is passed to the listener.
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementHolder> {

    public interface AnnouncementLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Stored as given, not copied, and may be null; getItemCount then reports zero rows, so
     * get(position) is never reached on a null list.
     */
    private final List<Announcement> announcements;
    /**
     * Optional. The handler reads it at press time, so setting it after rows are bound still
     * reaches those rows.
     */
    private AnnouncementLongClickListener longClickListener;

    public AnnouncementAdapter(List<Announcement> announcements) {
        this.announcements = announcements;
    }

    public void setLongClickListener(AnnouncementLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public AnnouncementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnnouncementHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_announcement_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final AnnouncementHolder holder, int position) {
        bind(holder.itemView, announcements.get(position));
        // A new handler is set on every bind because holders are recycled for other positions. It
        // captures the holder, not the bound position.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener == null) {
                    // With no listener the press is not consumed, so default long-press handling
                    // can still run.
                    return false;
                }
                // getAdapterPosition is read at press time, so a row that has shifted since
                // binding reports its current index. It can be RecyclerView.NO_POSITION (-1) while
                // a removal is pending layout.
                longClickListener.onItemLongClick(holder.getAdapterPosition());
                return true;
            }
        });
    }

    /**
     * Fills an announcement row (also used by AnnouncementViewHolder). The stored time is in seconds.
     */
    public static void bind(View row, Announcement announcement) {
        ((TextView) row.findViewById(R.id.announce_title)).setText(announcement.getTitle());
        ((TextView) row.findViewById(R.id.announce_creator)).setText(
                TeamDataCache.getInstance().getTeamMemberDisplayName(announcement.getTeamId(), announcement.getCreator()));
        ((TextView) row.findViewById(R.id.announce_time)).setText(DateUtil.format(announcement.getTime() * 1000L));
        ((TextView) row.findViewById(R.id.announce_content)).setText(announcement.getContent());
    }

    @Override
    public int getItemCount() {
        return announcements == null ? 0 : announcements.size();
    }

    static class AnnouncementHolder extends RecyclerView.ViewHolder {
        AnnouncementHolder(View itemView) {
            super(itemView);
        }
    }
}
