/*
 * Runs a keyword search for people or groups and hands the outcome to the view it was built with.
 * The search goes through the model's searchPersonOrGroup call with the current user's session
 * token. The Retrofit callback then picks one of two view calls: showResults when the server
 * reports success, or showError with a message otherwise.
 */
package com.bradeno.transfarmobileoa.module.nim.search.presenter;

import com.bradeno.transfarmobileoa.account.UserSession;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.nim.model.ImAccountModel;
import com.bradeno.transfarmobileoa.module.nim.search.SearchContract;
import com.bradeno.transfarmobileoa.module.nim.search.bean.SearchResultResponseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches people and groups on the server for the view it is built with.
 */
public class IMSearchPresenter extends BasePresenter<ImAccountModel, SearchContract.SearchResultView> {

    public IMSearchPresenter(SearchContract.SearchResultView view) {
        attachView(null, view);
    }

    /**
     * @param type     "0" all, "1" person, "2" group
     * @param pageNum  0-based page
     */
    public void search(String keyword, String type, String pageNum, String pageSize) {
        mModel.searchPersonOrGroup(UserSession.getUser().getSessionToken(), keyword, type, pageNum, pageSize,
                new Callback<SearchResultResponseBean>() {
                    @Override
                    public void onResponse(Call<SearchResultResponseBean> call, Response<SearchResultResponseBean> response) {
                        // The response can arrive after the view has gone, so the callback returns
                        // early rather than call into a missing view.
                        if (getView() == null) {
                            return;
                        }
                        SearchResultResponseBean body = response.body();
                        if (response.isSuccessful() && body != null) {
                            // A reply counts as a result only when both layers agree: an HTTP
                            // success whose body code is "200" and whose data is non-null. An HTTP
                            // 200 whose body code is "500" goes to showError with the server's own
                            // msg.
                            if ("200".equals(body.getCode()) && body.getData() != null) {
                                getView().showResults(body.getData());
                            } else {
                                getView().showError(body.getMsg());
                            }
                        } else {
                            // This covers a non-2xx status and an empty body, which carry no
                            // server message, so a fixed text is shown.
                            getView().showError("搜索失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchResultResponseBean> call, Throwable t) {
                        // A network failure or a body that cannot be converted lands here, and
                        // again the view is used only if it is still present.
                        if (getView() != null) {
                            getView().showError("搜索失败");
                        }
                    }
                });
    }
}
