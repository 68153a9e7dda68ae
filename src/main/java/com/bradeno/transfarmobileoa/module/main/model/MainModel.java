/*
 * Main-screen model whose uploadImage builds the api's head-image upload call from two request
 * bodies and passes it, together with the caller's callback, to the inherited execute.
 */
package com.bradeno.transfarmobileoa.module.main.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.module.mine.beans.UploadImgResponse;

import okhttp3.RequestBody;

import retrofit2.Callback;

/**
 * @Description 主界面 model层
 */

public class MainModel extends BaseModel {

    public MainModel() {
        super();
    }

    public void uploadImage(RequestBody fileName, RequestBody fileUpload, Callback<UploadImgResponse> callback) {
        execute(api.uploadHeadImage(fileName, fileUpload), callback);
    }
}
