/*
 * Sends the selected contacts to the model's delete call as one comma-joined string of their fdNo
 * values, and routes the server's answer back to the view. The view is asked to show loading only
 * when that string is non-empty, and the request is sent only then. A 200 code hands the returned
 * contact list to showContacts, and 401 calls tokenInvalid. Any other code, an HTTP error or a
 * network failure goes to error with one fixed message. Each view call is guarded by a null check,
 * because the callback can run after the view is gone.
 */
package com.bradeno.transfarmobileoa.module.contactselect.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.module.contacts.bean.ContactEntity;
import com.bradeno.transfarmobileoa.module.contacts.bean.FrequentContactsResponse;
import com.bradeno.transfarmobileoa.module.contactselect.contract.ContactSelectContract;
import com.bradeno.transfarmobileoa.module.contactselect.model.DelContactsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DelSelectedContactPresenter extends BasePresenter<DelContactsModel,ContactSelectContract.ContactSelectView>{
    /**
     * Each contact adds its fdNo plus a comma, so fdNo values A and B give "A,B,", which is sent
     * as "A,B". A null list reports an error instead. An empty list leaves ids empty, so nothing
     * is shown and nothing is sent.
     */
    public void deleteSelectedContacts(final String sessionToken,List<ContactEntity> contacts){
        String ids = "";
        if(contacts!=null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (ContactEntity entity : contacts) {
                stringBuilder.append(entity.getFdNo() +",");
            }
              ids = stringBuilder.toString();
            if(getView()!=null && !TextUtils.isEmpty(ids)){
                getView().showLoading();
            }
        }else{
            if(getView()!=null){
                getView().error("未选择人员");
            }
        }
        if(!TextUtils.isEmpty(ids)){
            // drop the trailing comma
            mModel.deleteContacts(sessionToken, ids.substring(0 ,  ids.length()-1), new Callback<FrequentContactsResponse>() {
                @Override
                public void onResponse(Call<FrequentContactsResponse> call, Response<FrequentContactsResponse> response) {
                    if(response.isSuccessful()){
                        FrequentContactsResponse response1 = response.body();
                        // The body's string code decides the branch. "401" is compared
                        // constant-first, so a null code reaches the final error branch there
                        // rather than the 401 branch.
                        if(response1.getCode().equals("200")){
                            if(getView()!=null){
                                getView().showContacts(response1.getData());
                            }
                        }else if("401".equals(response1.getCode())){
                            if(getView()!=null){
                                getView().tokenInvalid();
                            }
                        }else{
                            if(getView()!=null){
                                getView().error("获取联系人信息失败");
                            }
                        }
                    }else{
                        if(getView()!=null){
                            getView().error("获取联系人信息失败");
                        }
                    }
                }

                @Override
                public void onFailure(Call<FrequentContactsResponse> call, Throwable t) {
                    if(getView()!=null){
                        getView().error("获取联系人信息失败");
                    }
                }
            });
        }
    }
}
