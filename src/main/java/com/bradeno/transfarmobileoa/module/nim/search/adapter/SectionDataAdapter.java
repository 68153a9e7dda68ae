/*
 * Lays out server search results as RecyclerView sections, one per DataBean. Each section has a
 * header named by its type ("group", "person" or "history"), then its items, and a footer in ALL
 * scope when items were cut off. The sectioned base adapter asks for the section and item counts,
 * then calls the create and bind hooks here, and each hook forwards to a typed helper. Item taps
 * go to an ItemClickListener when one is set; otherwise they open a team chat, a one-to-one chat
 * or the record-detail flow by section type. The keyword is read on each bind, so a change shows
 * only in rows bound afterwards.
 */
package com.bradeno.transfarmobileoa.module.nim.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.bradeno.corelib.customerui.widget.UserNameAvatarView;
import com.bradeno.corelib.util.HighlightUtil;
import com.bradeno.corelib.util.log.Logger;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.session.SessionHelper;
import com.bradeno.transfarmobileoa.module.nim.search.HistoryDetailListActivity;
import com.bradeno.transfarmobileoa.module.nim.search.SearchType;
import com.bradeno.transfarmobileoa.module.nim.search.bean.SearchResultResponseBean.DataBean;
import com.bradeno.transfarmobileoa.module.nim.team.activity.TFTeamMessageActivity;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

/**
 * 搜索结果数据适配器
 */

public class SectionDataAdapter extends SectionedRecyclerViewAdapter {
    /**
     * Overwritten from the parent view by every create helper, and read by highlight and by the
     * click handlers.
     */
    private Context context;
    /**
     * ALL caps each section at three items and adds a footer when more exist; any other scope
     * lists every item with no footer.
     */
    private SearchType scope;
    private List<DataBean> sections;
    private String keyword;
    /**
     * When set, it replaces the built-in navigation for item taps entirely.
     */
    private ItemClickListener itemListener;
    private FooterClickListener footerListener;

    public SectionDataAdapter(final List<DataBean> sections, SearchType scope) {
        this.sections = sections;
        this.scope = scope;
    }

    public void setItemClickListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFooterClickListener(FooterClickListener footerListener) {
        this.footerListener = footerListener;
    }

    @Override
    protected int getSectionCount() {
        return this.sections == null ? 0 : this.sections.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A null list, or a null entry for this section, counts as zero items.
        if (this.sections == null) {
            return 0;
        } else {
            if (this.sections.get(section) == null) {
                return 0;
            }
        }
        // In ALL scope a section shows at most three items, e.g. a list of 5 gives 3 and a list of
        // 2 gives 2.
        if (SearchType.ALL == scope) {
            List<DataBean.ListBean> list = this.sections.get(section).getList();
            int size = list.size();
            return size > 3 ? 3 : size;
        } else {
            return this.sections.get(section).getList().size();
        }
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // A footer appears exactly when ALL scope cut items off, e.g. 4 items show 3 plus a
        // footer, while 3 items show 3 and no footer.
        return SearchType.ALL == scope && this.sections.get(section).getList().size() > 3;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    protected SectionDataAdapter.SectionHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_search_header, parent, false);
        return new SectionHeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return createFooterViewHolder(parent, viewType);
    }

    protected SectionDataAdapter.SectionFooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_search_footer, parent, false);
        return new SectionFooterViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    protected SectionDataAdapter.SectionViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_search_content, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int section) {
        bindHeader((SectionHeaderViewHolder) viewHolder, section);
    }

    protected void bindHeader(SectionHeaderViewHolder viewHolder, int section) {
        Logger.log("datalist", sections.toString());
        // Visibility is reset first because a recycled header may have been hidden by an earlier
        // empty section.
        viewHolder.tvSection.setVisibility(View.VISIBLE);
        if (sections.isEmpty()) {
            return;
        }
        String type = sections.get(section).getType();
        // The title depends on the section's type string; an unknown type keeps whatever text the
        // recycled header had.
        switch (type) {
            case "group":
                viewHolder.tvSection.setText("聊天群组");
                break;
            case "person":
                viewHolder.tvSection.setText("人员");
                break;
            case "history":
                viewHolder.tvSection.setText("聊天记录");
                break;
            default:
                break;
        }
        // A section whose list is empty hides its header, so it takes no space.
        if (this.sections.get(section).getList().isEmpty()) {
            viewHolder.tvSection.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder viewHolder, final int section) {
        bindFooter((SectionFooterViewHolder) viewHolder, section);
    }

    protected void bindFooter(SectionFooterViewHolder viewHolder, final int section) {
        // The "more" tap reports the section index to footerListener in ALL scope; other scopes
        // never bind footers, because hasFooterInSection is false there.
        if (SearchType.ALL == this.scope) {
            viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps.
                    if (footerListener != null) {
                        footerListener.onClick(section);
                    }
                }
            });
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int section, final int position) {
        bindContent((SectionDataAdapter.SectionViewHolder) viewHolder, section, position);
    }

    private CharSequence highlight(String key) {
        return HighlightUtil.highlight(ContextCompat.getColor(context, R.color.text_blue_4d7deb), key, getKeyword());
    }

    protected void bindContent(final SectionViewHolder viewHolder, final int section, final int position) {
        // With no data the row is left as it was; holders are recycled, so it keeps its earlier
        // content.
        if (this.sections == null || this.sections.isEmpty()) {
            return;
        }
        // The position indexes this section's own list and stays in range because
        // getItemCountForSection never exceeds the list size.
        final DataBean.ListBean bean = this.sections.get(section).getList().get(position);
        if (bean == null) {
            return;
        }

        viewHolder.tvName.setText(highlight(bean.getName()));
        final String type = sections.get(section).getType();
        // The content text and tvContain appear only for nonempty content; otherwise both are
        // cleared or hidden, so a recycled row shows no stale content.
        if (!TextUtils.isEmpty(bean.getContent())) {
            viewHolder.tvContent.setText(highlight(bean.getContent()));
            viewHolder.tvContain.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvContent.setText("");
            viewHolder.tvContain.setVisibility(View.GONE);
        }
        //头像
        switch (type) {
            // Group rows take the team icon through bindGroupAvatar.
            case "group":
                bindGroupAvatar(viewHolder, bean);
                break;
            case "person":
                // A person without a profile picture shows the last character of the part before
                // the first "-", e.g. "abc-Sales" gives "c".
                if (TextUtils.isEmpty(bean.getProfile())) {
                    String name = bean.getName().split("-")[0];
                    viewHolder.avatarName.setText(name.substring(name.length() - 1));
                    viewHolder.avatarName.loadAvatar(null, null);
                } else {
                    viewHolder.avatarName.loadAvatar(bean.getProfile(), bean.getAccid());
                }
                break;
            case "history":
                // History hits choose by the record's session type: one-to-one uses the person
                // rules without the "-" split, and anything else uses the group icon.
                if (bean.getRecord().getSessionType() == SessionTypeEnum.P2P) {
                    if (TextUtils.isEmpty(bean.getProfile())) {
                        viewHolder.avatarName.setText(bean.getName().substring(bean.getName().length() - 1));
                        viewHolder.avatarName.loadAvatar(null, null);
                    } else {
                        viewHolder.avatarName.loadAvatar(bean.getProfile(), bean.getAccid());
                    }
                } else {
                    bindGroupAvatar(viewHolder, bean);
                }
                break;
            default:
                break;
        }
        // The listener captures the section, position, type and bean of this bind, so recycling
        // the holder rebinds a fresh listener.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An external item listener takes the tap over completely, and the built-in
                // navigation below never runs.
                if (itemListener != null) {
                    itemListener.onClick(section, position);
                    return;
                }
                switch (type) {
                    case "group":
                        TFTeamMessageActivity.start(context, bean.getAccid(), SessionHelper.getTeamCustomization(), null, null);
                        break;
                    // Group and person rows open their chat by accid with a null message argument.
                    case "person":
                        // 传入userId
                        P2PMessageActivity.start(context, bean.getAccid(), SessionHelper.getP2pCustomization(), null);
                        break;
                    case "history":
                        openRecordDetail(bean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Looks up the team's icon URL by accid and falls back to the built-in group drawable when it
     * is empty.
     */
    private void bindGroupAvatar(SectionViewHolder viewHolder, DataBean.ListBean bean) {
        String iconUrl = UserInfoHelper.getTeamIconByTeam(bean.getAccid());
        if (TextUtils.isEmpty(iconUrl)) {
            viewHolder.avatarName.setImgResource(R.drawable.nim_avatar_group);
        } else {
            viewHolder.avatarName.loadAvatar(iconUrl, null);
        }
    }

    /**
     * A history hit with recordCount exactly 1 opens that chat with the record's message. Any
     * other count, e.g. 3, opens HistoryDetailListActivity with the accid, the record's query and
     * the session type. Session types other than P2P and Team do nothing.
     */
    private void openRecordDetail(DataBean.ListBean bean) {
        SessionTypeEnum sessionType = bean.getRecord().getSessionType();
        int recordCount = bean.getRecordCount();
        if (SessionTypeEnum.P2P == sessionType) {
            if (recordCount == 1) {
                P2PMessageActivity.start(context, bean.getAccid(), SessionHelper.getP2pCustomization(), bean.getRecord().getMessage());
            } else {
                HistoryDetailListActivity.start(context, bean.getAccid(), bean.getRecord().getQuery(), SessionTypeEnum.P2P);
            }
        } else if (SessionTypeEnum.Team == sessionType) {
            if (recordCount == 1) {
                TFTeamMessageActivity.start(context, bean.getAccid(), SessionHelper.getTeamCustomization(), null, bean.getRecord().getMessage());
            } else {
                HistoryDetailListActivity.start(context, bean.getAccid(), bean.getRecord().getQuery(), SessionTypeEnum.Team);
            }
        }
    }

    /**
     * 区头
     */
    class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_section)
        TextView tvSection;

        /**
         * Views are bound once per holder in the constructor, and later binds reuse them.
         */
        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 区尾
     */
    class SectionFooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_more)
        TextView tvMore;

        public SectionFooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 区域内容
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_name)
        UserNameAvatarView avatarName;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_contain)
        TextView tvContain;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the index of the section whose "more" footer was tapped, which happens only in ALL
     * scope.
     */
    public interface FooterClickListener {
        void onClick(int section);
    }

    /**
     * Receives the section index and the position within that section's list of the tapped item;
     * when set, it replaces the built-in navigation.
     */
    public interface ItemClickListener {
        void onClick(int section, int position);
    }
}
