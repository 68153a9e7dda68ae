/*
 * Issues the work-module network requests. Each method reads the current user's session token,
 * builds the matching api call and passes it, with the caller's callback, to execute from
 * BaseModel. Results arrive only through that callback, and this class declares no fields of its
 * own.
 */
package com.bradeno.transfarmobileoa.module.work.model;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.webview.WhiteListConfig;
import com.bradeno.transfarmobileoa.module.main.bean.NewsResponseBean;
import com.bradeno.transfarmobileoa.module.work.bean.AllAppResponse;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAppResponse;

import retrofit2.Callback;

public class WorkModel extends BaseModel {
    public void loadNews(Callback<NewsResponseBean> callback) {
        // The token is read fresh on every call rather than cached, so each request uses whatever
        // session the user holds at that moment.
        String userToken = UserSession.getUser().getSessionToken();
        execute(api.getCarouselNews(userToken), callback);
    }

    public void loadWorkApps(Callback<WorkAppResponse> callback) {
        String userToken = UserSession.getUser().getSessionToken();
        execute(api.getWorkApps(userToken), callback);
    }

    /**
     * 获取全部应用
     */
    public void loadAllApps(Callback<AllAppResponse> callback) {
        String userToken = UserSession.getUser().getSessionToken();
        execute(api.getAllModules(userToken), callback);
    }

    /**
     * 网页配置白名单
     */
    public void loadWebConfig(Callback<WhiteListConfig> callback) {
        String userToken = UserSession.getUser().getSessionToken();
        execute(api.getWhiteList(userToken), callback);
    }
}
