/*
 * Declares the view callbacks that WorkAndNewsPresenter calls: banners or work apps on success, a
 * message on error, an unauthorized signal on code 401, and the URL whitelist once the web config
 * loads.
 */
package com.bradeno.transfarmobileoa.module.work.contract;

import com.bradeno.transfarmobileoa.base.father.BaseView;
import com.bradeno.transfarmobileoa.module.main.bean.NewsResponseBean;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAppResponse;

import java.util.List;

public class WorkAndNewsContract {
    public interface WorkAndNewsView extends BaseView {

        //显示轮播图
        void showBanners(List<NewsResponseBean.DataBean> banners);

        void showWorkApps(List<WorkAppResponse.WorkAppBean> mWorkAppResponse);

        void showError(String message);

        void showUnauthorized();
        /**
         * 网页配置白名单
         */
        void showWebConfig(List<String> urls);
    }
}
