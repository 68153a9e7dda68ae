/*
 * Shows the home screen's function modules in a RecyclerView and turns a tap on a module into
 * navigation. Each FunctionViewHolder keeps the module last bound to it. Its click listener, set
 * once when the holder is created, reads that module to choose a placeholder screen, a web view on
 * the module URL with the session token appended, or a native screen chosen by road type. The
 * adapter holds the caller's list itself, so later changes to that list show up once the adapter
 * is notified.
 */
package com.bradeno.transfarmobileoa.module.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.common.other.AnalyticsUtil;
import com.bradeno.transfarmobileoa.common.webview.CommonWebViewActivity;
import com.bradeno.transfarmobileoa.module.invoiceassistant.ui.InvoiceAssistantActivity;
import com.bradeno.transfarmobileoa.module.main.bean.HomeModulesBean;
import com.bradeno.transfarmobileoa.module.schedule.ui.ScheduleActivity;
import com.bradeno.transfarmobileoa.module.work.ui.DevelopingActivity;
import com.bradeno.transfarmobileoa.skype.SkypeHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeFunctionAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * This list is never null: a null list passed to the constructor is replaced by an empty one,
     * so getItemCount returns 0.
     */
    List<HomeModulesBean.DataBean.ModuleBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FunctionViewHolder
        // instances.
        bindHolder((FunctionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HomeFunctionAdapter(Context context, List<HomeModulesBean.DataBean.ModuleBean> items) {
        this.context = context;
        if(items!=null){
            this.items = items;
        }else{
            this.items = new ArrayList<>();
        }
    }

    public FunctionViewHolder createHolder(ViewGroup parent, int viewType) {
        // The item is inflated with a null root, so layout attributes on the item's root element
        // are not resolved against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_main_function, null);
        return new FunctionViewHolder(view);
    }

    public void bindHolder(FunctionViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView unreadFlag;
        /**
         * Set by bind. The listener reads it at tap time, so a recycled holder opens whichever
         * module it currently shows.
         */
        HomeModulesBean.DataBean.ModuleBean module;


        public FunctionViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // A holder that has not been bound yet has no module, so a tap on it does
                    // nothing.
                    if(module==null){
                        return;
                    }
                    // An unavailable module opens DevelopingActivity, titled with the text
                    // currently shown on the item.
                    if(!module.isFdAvailable()){
                        intent.putExtra("title", title.getText().toString());
                        intent.setClass(context, DevelopingActivity.class);
                    }else{
                        // A module URL takes precedence over road type. Four known module names
                        // each log their own analytic point first; any other name logs nothing
                        // here.
                        if(!TextUtils.isEmpty(module.getUrl())){
                            switch (module.getFdName()){
                                case "任务跟踪":
                                    AnalyticsUtil.setAnalyticPoint(context,"TASK_TRACE");
                                    break;
                                case "流程待办":
                                    AnalyticsUtil.setAnalyticPoint(context,"FLOW_TODO");
                                    break;
                                case "启动流程":
                                    AnalyticsUtil.setAnalyticPoint(context,"LAUNCH_FLOW");
                                    break;
                                case "BPM流程":
                                    AnalyticsUtil.setAnalyticPoint(context,"BPM_FLOW");
                                    break;
                            }
                            intent.setClass(context,CommonWebViewActivity.class);
                            // The token is joined with '&' when the URL already has a query and
                            // with '?' otherwise. For example, "/list?a=1" becomes
                            // "/list?a=1&token=T" and "/list" becomes "/list?token=T".
                            intent.putExtra("url",module.getUrl()
                                    + (module.getUrl().contains("?") ? ("&token=" + UserSession.getUser().getSessionToken()) : ("?token=" + UserSession.getUser().getSessionToken())));
                        }else{
                            // A module with neither a URL nor a road type also falls back to
                            // DevelopingActivity, titled with the module name.
                            if(TextUtils.isEmpty(module.getRoadType())){
                                intent.setClass(context,DevelopingActivity.class);
                                intent.putExtra("title",module.getFdName());
                            }else{
                                // The road type itself is logged as the analytic point before the
                                // switch picks a screen.
                                AnalyticsUtil.setAnalyticPoint(context,module.getRoadType());
                                switch (module.getRoadType()){
                                    case "INVOICE":{
                                        intent.setClass(context, InvoiceAssistantActivity.class);
                                        break;
                                    }
                                    case "SKYPE":{
                                        // SKYPE hands off to SkypeHelper and returns, so no
                                        // activity is started by this listener.
                                        SkypeHelper.getInstance().launch(context);
                                        return;
                                    }
                                    case "CALEDNAR":{
                                        intent.setClass(context,ScheduleActivity.class);
                                        break;
                                    }
                                    default:{
                                        intent.setClass(context,DevelopingActivity.class);
                                        intent.putExtra("title",module.getFdName());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Reached on every path except a null module and SKYPE.
                    context.startActivity(intent);
                }
            });
            icon = (ImageView) itemView.findViewById(R.id.iv_function_item);
            title = (TextView) itemView.findViewById(R.id.tv_function_title);
            unreadFlag = (TextView)itemView.findViewById(R.id.tv_unread_flag);
        }

        void bind(HomeModulesBean.DataBean.ModuleBean module) {
            this.module = module;
            Glide.with(context).load(module.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(icon);
            title.setText(module.getFdName());
            // The unread marker shows for any value other than "0" or empty, including text that
            // is not a number.
            if("0".equals(module.getUnreadmsg()) || TextUtils.isEmpty(module.getUnreadmsg())){
                unreadFlag.setVisibility(View.INVISIBLE);
            }else{
                unreadFlag.setVisibility(View.VISIBLE);
            }
        }
    }
}
