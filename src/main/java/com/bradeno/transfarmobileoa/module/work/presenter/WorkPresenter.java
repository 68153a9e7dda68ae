/*
 * Loads the full app catalogue for WorkView through WorkModel. On code 200 the raw data field is
 * converted by JsonConverter into AllAppResponse.DataBean and passed to showAllApps. Code 401
 * calls showUnauthorized, and other codes show the server message only if it is non-empty. HTTP
 * errors and transport failures both show the local all-apps failure string.
 */
package com.bradeno.transfarmobileoa.module.work.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.base.network.json.JsonConverter;
import com.bradeno.transfarmobileoa.module.work.contract.WorkContract;
import com.bradeno.transfarmobileoa.module.work.bean.AllAppResponse;
import com.bradeno.transfarmobileoa.module.work.model.WorkModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WorkPresenter extends BasePresenter<WorkModel, WorkContract.WorkView> {

    /**
     * 获取所有的应用
     */
    public void loadAllApps() {
        mModel.loadAllApps(new Callback<AllAppResponse>() {
            @Override
            public void onResponse(Call<AllAppResponse> call, Response<AllAppResponse> response) {
                // HTTP errors show a fixed local string and an empty body is dropped; after these
                // checks the body is used directly.
                if (!response.isSuccessful()) {
                    if (getView() != null) {
                        getView().showError(mContext.getString(R.string.get_all_app_failed));
                    }
                    return;
                }
                AllAppResponse allAppResponse = response.body();
                if (allAppResponse == null)
                    return;
                // The conversion runs even with no view attached; its result is only delivered
                // when getView() is non-null.
                if (allAppResponse.getCode().equals("200")) {
                    //转换为DataBean
                    AllAppResponse.DataBean dataBean = JsonConverter.convert(allAppResponse.getData(),
                            AllAppResponse.DataBean.class);

                    //请求成功
                    if (getView() != null) {
                        getView().showAllApps(dataBean);
                    }
                } else if (allAppResponse.getCode().equals("401")) {  // 未登录错误
                    if (getView() != null) {
                        getView().showUnauthorized();
                    }
                } else {  // 请求失败，展示错误信息
                    // An error code with an empty message produces no callback at all, so the view
                    // gets no sign that loading ended.
                    if (!TextUtils.isEmpty(allAppResponse.getMsg())) {
                        if (getView() != null) {
                            getView().showError(allAppResponse.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AllAppResponse> call, Throwable t) {
                if (getView() != null) {
                    // This is the same string as the HTTP-error branch above, so both failure
                    // paths look the same to the view.
                    getView().showError(mContext.getString(R.string.get_all_app_failed));
                }
            }
        });
    }

}
