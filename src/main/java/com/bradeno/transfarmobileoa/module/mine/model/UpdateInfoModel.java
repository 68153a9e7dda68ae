/*
 * Each method forwards to one api endpoint through execute with a raw Callback, so the presenter's
 * callback type decides how the body is read. updateNickname sends nickName via setWorkPhone.
 * updateProfile calls login with token and userName passed through CredentialEncoder.encode, plus
 * the app version name. updatePhone and updateRegion share setLocation, and each passes null for
 * the fields it does not set.
 */
package com.bradeno.transfarmobileoa.module.mine.model;

import com.bradeno.transfarmobileoa.account.AppInfo;
import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.util.CredentialEncoder;

import retrofit2.Callback;

public class UpdateInfoModel extends BaseModel {
    public UpdateInfoModel() {
        super();
    }

    public void updateNickname(String token, String nickName, Callback callback) {
        execute(api.setWorkPhone(token, nickName), callback);
    }

    public void updateProfile(String token, String userName, Callback callback) {
        execute(api.login(CredentialEncoder.encode(token), CredentialEncoder.encode(userName), AppInfo.getVersionName()), callback);
    }

    public void updatePhone(String token, String phone, Callback callback) {
        execute(api.setLocation(token, null, null, null, phone), callback);
    }

    public void updateRegion(String token, String province, String city, String district, Callback callback) {
        execute(api.setLocation(token, province, city, district, null), callback);
    }
}
