/*
 * Uploads a new head image for the main screen and reports the outcome to MainView.
 * uploadHeadImage wraps the name as a plain-text body and, when a file exists at the given path,
 * wraps that file as an image body. It sends both through MainModel. On reply it either converts
 * the data to read the head-image URL for showHeadImage, or passes the server's message to error.
 */
package com.bradeno.transfarmobileoa.module.main.presenter;

import android.text.TextUtils;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.base.father.BasePresenter;
import com.bradeno.transfarmobileoa.base.network.json.JsonConverter;
import com.bradeno.transfarmobileoa.module.main.contract.MainContract;
import com.bradeno.transfarmobileoa.module.main.model.MainModel;
import com.bradeno.transfarmobileoa.module.mine.beans.UploadImgResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description 主界面 Presenter层
 */

public class MainPresenter extends BasePresenter<MainModel, MainContract.MainView> {

    public MainPresenter() {
        super();
    }

    public void uploadHeadImage(String fileName, String fileUpload) {
        RequestBody fileNameBody = RequestBody.create(
                MediaType.parse("text/plain"), fileName);

        // Left null when no file exists at the path, and in that case it is passed to the model as
        // null.
        RequestBody fileUploadBody = null;
        File file = new File(fileUpload);
        if (file.exists()) {
            fileUploadBody = RequestBody.create(
                    MediaType.parse("image/*"), file);
        }
        mModel.uploadImage(fileNameBody, fileUploadBody, new Callback<UploadImgResponse>() {
            @Override
            public void onResponse(Call<UploadImgResponse> call, Response<UploadImgResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        UploadImgResponse uploadImgResponse = response.body();
                        // The server code is compared with the string "200", and getData is
                        // converted into a DataBean through JsonConverter before its URL is read.
                        if (uploadImgResponse.getCode().equals("200")) {
                            UploadImgResponse.DataBean data = JsonConverter.convert(uploadImgResponse.getData(), UploadImgResponse.DataBean.class);
                            // getView is checked for null before each callback, so a reply that
                            // arrives when no view is attached is dropped.
                            if (getView() != null) getView().showHeadImage(data.getFdHeadimageUrl());
                        } else if (uploadImgResponse != null && !TextUtils.isEmpty(uploadImgResponse.getMsg())) {
                            if (getView() != null) getView().error(uploadImgResponse.getMsg());
                        }
                    } catch (Exception e) {
                        if (getView() != null)
                            getView().error(mContext.getString(R.string.upload_photo_failed));
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<UploadImgResponse> call, Throwable t) {
                if (getView() != null)
                    getView().error(mContext.getString(R.string.upload_photo_failed));
            }
        });
    }
}
