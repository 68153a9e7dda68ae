/*
 * Runs a contact search for the given text and fdType with a caller-supplied session token, and
 * returns the matches to a search view. Unlike the frequent-contacts presenter, the token comes
 * from the caller rather than from UserSession. A 200 code shows the result list, and 401 hides
 * loading. Other codes show a non-empty server message.
 */
package com.bradeno.transfarmobileoa.module.contactselect.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contacts.bean.SearchContactsResultResponse;
import com.bradeno.transfarmobileoa.module.contactselect.contract.SearchContactsContract;
import com.bradeno.transfarmobileoa.module.contactselect.model.SelectSearchContactsModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectSearchContactsPresenter extends BasePresenter<SelectSearchContactsModel,SearchContactsContract.SearchContactsView>{
    /**
     * Searches contacts by text. fdType is passed through to the model unchanged.
     */
    public void searchContacts(String sessionToken,String searchText,String fdType){
        mModel.searchContacts(sessionToken,searchText,fdType, new Callback<SearchContactsResultResponse>() {
            @Override
            public void onResponse(Call<SearchContactsResultResponse> call, Response<SearchContactsResultResponse> response) {
                if(response.isSuccessful()){
                    SearchContactsResultResponse response1 = response.body();
                    // Both codes are compared constant-first, so a null code does not throw here;
                    // it falls through to the message branch.
                    if("200".equals(response1.getCode())){
                        if(getView()!=null){
                            getView().showSearchResult(response1.getData() );
                        }
                    }else if("401".equals(response1.getCode())){
                        if(getView()!=null){
                            getView().hideLoading();
                        }
                    }else if(response1!=null&&!TextUtils.isEmpty(response1.getMsg())){
                        // An empty or null message means no view call, so the search view gets no
                        // feedback for that response.
                        if(getView()!=null){
                            getView().showError(response1.getMsg());}
                    }
                }

            }

            @Override
            public void onFailure(Call<SearchContactsResultResponse> call, Throwable t) {
                if(getView()!=null){
                    // Network failures show the throwable's own message, or the throwable itself when it has none.
                    getView().showError(t.getMessage() != null ? t.getMessage() : t.toString());
                }
            }
        });
    }
}
