/*
 * RecyclerView adapter that draws one tile per TeamAVChatItem and lets the caller reach a bound
 * tile's views directly. onBindViewHolder sets the name, video or avatar, state label and volume
 * from the item. getViewHolderSurfaceView and updateVolumeBar find the tile through findHolder,
 * which maps the item to its list index and asks the RecyclerView for the holder at that position,
 * so they act only on tiles that are currently bound.
 */
package com.bradeno.transfarmobileoa.im.teamavchat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.teamavchat.module.TeamAVChatItem;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.List;

/**
 * The tiles of a team-call room: a member's video surface, or their avatar when no video runs,
 * with their name, state and a speaking-volume bar.
 */
public class TeamAVChatAdapter extends RecyclerView.Adapter<TeamAVChatAdapter.TileHolder> {
    private final RecyclerView recyclerView;
    /**
     * Held by reference, so changes the caller makes to this list reach the screen only once the
     * adapter is notified.
     */
    private final List<TeamAVChatItem> data;

    public TeamAVChatAdapter(RecyclerView recyclerView, List<TeamAVChatItem> data) {
        this.recyclerView = recyclerView;
        this.data = data;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_team_avchat_item, parent, false);
        return new TileHolder(view);
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        TeamAVChatItem item = data.get(position);
        holder.name.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(item.teamId, item.account));
        // Video shows only for a member in the room (state 1) whose video is live; a member who is
        // still waiting gets the avatar even with live video.
        boolean showVideo = item.state == 1 && item.videoLive;
        // INVISIBLE rather than GONE keeps the surface's place in the layout while the avatar
        // shows.
        holder.surface.setVisibility(showVideo ? View.VISIBLE : View.INVISIBLE);
        holder.head.setVisibility(showVideo ? View.GONE : View.VISIBLE);
        if (!showVideo) {
            holder.head.loadBuddyAvatar(item.account);
        }
        holder.state.setText(stateText(item.state));
        // The label is hidden for state 1, which fits stateText returning an empty string for that
        // state.
        holder.state.setVisibility(item.state == 1 ? View.GONE : View.VISIBLE);
        // Members not in the room show an empty volume bar, whatever volume they have stored.
        holder.volume.setProgress(item.state == 1 ? item.volume : 0);
    }

    private static String stateText(int state) {
        switch (state) {
            case 0:
                return "等待接听…";
            case 2:
                return "未接听";
            case 3:
                return "已挂断";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * The surface of the item's tile, or null while its tile is not bound.
     */
    public AVChatSurfaceViewRenderer getViewHolderSurfaceView(TeamAVChatItem item) {
        TileHolder holder = findHolder(item);
        return holder == null ? null : holder.surface;
    }

    /**
     * Sets the bar without checking state, unlike onBindViewHolder, and does nothing if the tile
     * is not bound; the next bind applies the state rule again.
     */
    public void updateVolumeBar(TeamAVChatItem item) {
        TileHolder holder = findHolder(item);
        if (holder != null) {
            holder.volume.setProgress(item.volume);
        }
    }

    private TileHolder findHolder(TeamAVChatItem item) {
        // indexOf relies on equals, which TeamAVChatItem does not override, so only the same
        // object is found and never an equal copy.
        int index = data.indexOf(item);
        if (index < 0) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        return holder instanceof TileHolder ? (TileHolder) holder : null;
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final AVChatSurfaceViewRenderer surface;
        final HeadImageView head;
        final TextView name;
        final TextView state;
        final ProgressBar volume;

        TileHolder(View itemView) {
            super(itemView);
            surface = (AVChatSurfaceViewRenderer) itemView.findViewById(R.id.tile_surface);
            head = (HeadImageView) itemView.findViewById(R.id.tile_head);
            name = (TextView) itemView.findViewById(R.id.tile_name);
            state = (TextView) itemView.findViewById(R.id.tile_state);
            volume = (ProgressBar) itemView.findViewById(R.id.tile_volume);
        }
    }
}
