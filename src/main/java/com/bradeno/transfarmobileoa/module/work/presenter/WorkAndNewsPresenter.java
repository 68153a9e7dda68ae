/*
 * Loads three things for the work-and-news view through WorkModel and reports them to that view:
 * carousel news, the work app list and the web URL whitelist. Each method starts an asynchronous
 * request, and every callback checks getView() before using it, so nothing is shown when it
 * returns null. Only news is cached: a code 200 response is stored as JSON under the key
 * bannerData, and that copy is shown again when a later request fails.
 */
package com.bradeno.transfarmobileoa.module.work.presenter;

import android.text.TextUtils;

import com.bradeno.corelib.util.TrayPrefs;
import com.bradeno.transfarmobileoa.MyApplication;
import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.common.other.GsonUtil;
import com.bradeno.transfarmobileoa.common.webview.WhiteListConfig;
import com.bradeno.transfarmobileoa.module.main.bean.NewsResponseBean;
import com.bradeno.transfarmobileoa.module.work.contract.WorkAndNewsContract;
import com.bradeno.transfarmobileoa.module.work.bean.WorkAppResponse;
import com.bradeno.transfarmobileoa.module.work.model.WorkModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkAndNewsPresenter extends BasePresenter<WorkModel, WorkAndNewsContract.WorkAndNewsView> {


    /**
     * Code 200 shows and caches the banners, 401 calls showUnauthorized, and any other code shows
     * the server message and then falls back to the cache. A non-2xx HTTP response does nothing at
     * all.
     */
    public void loadNews() {
        mModel.loadNews(new Callback<NewsResponseBean>() {
            @Override
            public void onResponse(Call<NewsResponseBean> call, Response<NewsResponseBean> response) {
                if (response.isSuccessful()) {
                    NewsResponseBean newsResponseBean = response.body();
                    if (newsResponseBean != null && newsResponseBean.getCode().equals("200")) {
                        if(getView()!=null){
                            getView().showBanners(newsResponseBean.getData());
                            // Caching only happens while a view exists, because it sits inside the
                            // getView() check, and the whole response object is serialised rather
                            // than just its data list.
                            String bannerData = GsonUtil.toJson(newsResponseBean);
                            TrayPrefs.putString(MyApplication.getInstance().getApplicationContext(),"bannerData",bannerData);
                        }
                    } else if (newsResponseBean != null && newsResponseBean.getCode().equals("401")) {  // 未登录错误
                        if (getView() != null) {
                            getView().showUnauthorized();
                        }
                    } else {  // 接口错误
                        // Code 401 never reaches the cache fallback; only other codes and a null
                        // body do. A null body skips the message but still shows any cached
                        // banners.
                        if ((newsResponseBean != null) && (!TextUtils.isEmpty(newsResponseBean.getMsg()))) {
                            if (getView() != null)
                                getView().showError(newsResponseBean.getMsg());
                        }
                        // 获取缓存的数据
                        String bannerData = TrayPrefs.getString(MyApplication.getInstance().getApplicationContext(),"bannerData","");
                        // 判空
                        if(TextUtils.isEmpty(bannerData)) return;
                        // 反序列化
                        NewsResponseBean bean =  GsonUtil.fromJson(bannerData, NewsResponseBean.class);
                        // 展示出来
                        if(getView()!=null){
                            // Shows data from the last response that was cached with code 200,
                            // even though the current response carried an error.
                            getView().showBanners(bean.getData());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<NewsResponseBean> call, Throwable t) {
                // 错误提示
                if (getView() != null) {
                    // Shows the local news-failure string when a view exists, then runs the same
                    // cache fallback as the error-code branch.
                    getView().showError(mContext.getString(R.string.get_news_failed));
                }
                // 获取缓存的数据
                String bannerData = TrayPrefs.getString(MyApplication.getInstance().getApplicationContext(),"bannerData","");
                // 判空
                if(TextUtils.isEmpty(bannerData)) return;
                // 反序列化
                NewsResponseBean bean =  GsonUtil.fromJson(bannerData, NewsResponseBean.class);
                // 展示出来
                if(getView()!=null){
                    getView().showBanners(bean.getData());
                }
            }
        });

    }


    /**
     * 获取工作应用列表
     */
    public void loadWorkApps() {
        mModel.loadWorkApps(new Callback<WorkAppResponse>() {
            @Override
            public void onResponse(Call<WorkAppResponse> call, Response<WorkAppResponse> response) {
                // HTTP errors show a fixed local string; empty bodies are dropped without telling
                // the view; only the code field decides what is shown.
                if (!response.isSuccessful()) {
                    if (getView() != null) {
                        getView().showError(mContext.getString(R.string.get_all_app_failed));
                    }
                    return;
                }
                WorkAppResponse workAppResponse = response.body();
                if (workAppResponse == null)
                    return;
                // Unlike loadNews, nothing is cached here, and no fallback list is shown on error.
                if (workAppResponse.getCode().equals("200")) {
                    // 请求成功
                    if (getView() != null) {
                        getView().showWorkApps(workAppResponse.getData());
                    }
                } else if (workAppResponse.getCode().equals("401")) {  // 未登录错误
                    if (getView() != null) {
                        getView().showUnauthorized();
                    }
                } else {  // 请求失败，弹出错误提示信息
                    // An error code with an empty message is silent: no view method is called.
                    if (!TextUtils.isEmpty(workAppResponse.getMsg())) {
                        if (getView() != null) {
                            getView().showError(workAppResponse.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<WorkAppResponse> call, Throwable t) {
                if (getView() != null) {
                    // Transport failures use the same string as the HTTP-error branch, so the view
                    // cannot tell the two apart.
                    getView().showError(mContext.getString(R.string.get_all_app_failed));
                }
            }
        });
    }

    /**
     * 加载白名单
     */
    public void loadWebConfig() {
        // The status code is read from the config's name field, and only "200" there passes the
        // URL list on. The HTTP status is not checked, and failures are ignored, so the view gets
        // no callback when loading fails.
        mModel.loadWebConfig(new Callback<WhiteListConfig>() {
            @Override
            public void onResponse(Call<WhiteListConfig> call, Response<WhiteListConfig> response) {
                WhiteListConfig config = response.body();
                // Comparing from the literal keeps a null name from throwing.
                if (getView() != null && config != null && "200".equals(config.getName())) {
                    getView().showWebConfig(config.getUrls());
                }
            }

            @Override
            public void onFailure(Call<WhiteListConfig> call, Throwable t) {

            }
        });
    }
}
