/*
 * Lists the home screen's information entries with icon, title, type, time and unread count, and
 * opens the matching screen on tap. bindHolder fills the holder from the item and attaches a fresh
 * click listener that looks the item up by the position it was bound at. The enum type picks the
 * target: MESSAGE opens MessageSortActivity, and EMAIL tries three browser packages in turn before
 * falling back to the in-app web view. NOTIFY opens the web view, and any other type only logs.
 * Links get the session token appended as "&token=".
 */
package com.bradeno.transfarmobileoa.module.main.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradeno.corelib.util.common.AppUtil;
import com.bradeno.corelib.util.date.DateUtil;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.other.AnalyticsUtil;
import com.bradeno.transfarmobileoa.common.webview.CommonWebViewActivity;
import com.bradeno.transfarmobileoa.module.main.bean.HomeModulesBean;
import com.bradeno.transfarmobileoa.module.message.ui.MessageSortActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * This list is never null: a null list passed to the constructor becomes an empty list.
     */
    List<HomeModulesBean.DataBean.InfoModuleBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MessageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MessageAdapter(Context context, List<HomeModulesBean.DataBean.InfoModuleBean> items) {
        this.context = context;
        if(items!=null){
            this.items = items;
        }else{
            this.items = new ArrayList<>();
        }
    }

    public MessageViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot set to false keeps the item's layout
        // params without adding the view to the parent twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_msg, parent, false);
        return new MessageViewHolder(view);
    }

    public void bindHolder(final MessageViewHolder holder, final int position) {
        holder.bind(items.get(position));
        // Each bind installs a new listener, which replaces the previous one. The listener
        // captures this call's position, not the holder's current adapter position.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Every tap logs the enum type as an analytic point, including types that go on to
                // open nothing.
                AnalyticsUtil.setAnalyticPoint(holder.itemLayout.getContext(),items.get(position).getEnumType());
                if("MESSAGE".equals(items.get(position).getEnumType())){
                    intent.setClass(context,MessageSortActivity.class);
                }else if("EMAIL".equals(items.get(position).getEnumType())){
                    try {
                        // The first installed package is targeted by explicit class name, checked
                        // in this order: UC, QQ browser, the stock Android browser. If none is
                        // installed, the in-app web view opens with the entry name as title.
                        if(AppUtil.isAppInstalled(context,"com.UCMobile")){
                            //有安装UC，直接用
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(items.get(position).getUrl()
                                    +"&token="+UserSession.getUser().getSessionToken()));
                            intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
                        }else if(AppUtil.isAppInstalled(context,"com.tencent.mtt")){
                            //有安装QQ浏览器，直接用
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(items.get(position).getUrl()
                                    +"&token="+UserSession.getUser().getSessionToken()));
                            intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
                        }else if(AppUtil.isAppInstalled(context,"com.android.browser")){
                            //有安装默认的浏览器，直接用
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(items.get(position).getUrl()
                                    +"&token="+UserSession.getUser().getSessionToken()));
                            intent.setComponent(new ComponentName("com.android.browser",
                                    "com.android.browser.BrowserActivity"));
                        }else{
                            //用webview打开
                            intent.setClass(context,CommonWebViewActivity.class);
                            intent.putExtra("url",items.get(position).getUrl()
                                    +"&token="+UserSession.getUser().getSessionToken());
                            intent.putExtra("title",items.get(position).getFdName());
                        }
                    }catch (Exception e){
                        //用默认的浏览器打开
                        intent.setAction("android.intent.action.VIEW");
                        // If anything in the browser choice throws, the intent becomes a plain
                        // VIEW on the tokened URL for the system to resolve.
                        intent.setData(Uri.parse(items.get(position).getUrl()
                                +"&token="+UserSession.getUser().getSessionToken()));
                    }
                }else if("NOTIFY".equals(items.get(position).getEnumType())){
                    intent.setClass(context,CommonWebViewActivity.class);
                    intent.putExtra("url",items.get(position).getUrl()
                            +"&token="+UserSession.getUser().getSessionToken());
                    intent.putExtra("title",items.get(position).getFdName());
                }else{
                    // An unknown enum type returns before startActivity, so the tap has no effect
                    // beyond the analytic point.
                    return;
                }
                context.startActivity(intent);
            }
        });
        // The divider is hidden only on the last row. It is set in both branches because recycled
        // holders keep their old visibility.
        if(position==items.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        String url;
        TextView type;
        TextView unreadNum;
        TextView time;
        View divider;
        RelativeLayout itemLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_img);
            title = (TextView) itemView.findViewById(R.id.text_msg_title);
            type = (TextView) itemView.findViewById(R.id.text_msg_type);
            unreadNum = (TextView) itemView.findViewById(R.id.text_unread_num);
            time = (TextView) itemView.findViewById(R.id.text_time);
            divider = itemView.findViewById(R.id.view_line);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_msg);
        }

        void bind(HomeModulesBean.DataBean.InfoModuleBean module) {
            Glide.with(context).load(module.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
            // Titles longer than 13 characters are cut to their first 13 characters plus "...".
            // For example, a 20-character title shows 13 characters and the ellipsis. A null title
            // is passed straight to setText.
            if(module.getMessagetitle()== null || module.getMessagetitle().length()<=13){
                title.setText(module.getMessagetitle());
            }else{
                title.setText(module.getMessagetitle().substring(0,13)+"...");
            }
            url = module.getUrl();
            type.setText(module.getFdName());

            try {
                // A message time of 0 is shown as the current time.
                if(module.getMessagetime() == 0){
                    time.setText(DateUtil.formatTime(System.currentTimeMillis()));
                }else{
                    time.setText(DateUtil.formatTime(module.getMessagetime()));
                }
            }catch(NumberFormatException e){
                e.printStackTrace();
            }
            try {
                // getMessageNum is a string. 1 to 99 shows the number itself, and 100 or more
                // shows "99+". Zero, negative numbers, null and unparsable text hide the badge.
                // For example, "7" shows 7, "250" shows 99+ and "abc" hides it.
                if(Integer.parseInt(module.getMessageNum()) >0 && Integer.parseInt(module.getMessageNum()) < 100) {
                    unreadNum.setVisibility(View.VISIBLE);
                    unreadNum.setText(String.valueOf(module.getMessageNum()));
                } else if (Integer.parseInt(module.getMessageNum()) >= 100){
                    unreadNum.setVisibility(View.VISIBLE);
                    unreadNum.setText("99+");
                } else {
                    unreadNum.setVisibility(View.INVISIBLE);
                }
            }catch(NumberFormatException e){
                unreadNum.setVisibility(View.INVISIBLE);
                e.printStackTrace();
            }
        }
    }
}
