/*
 * Builds a multipart form with token and context text fields plus one imgFiles part per image
 * path, and posts it through saveFeedback. A null or empty imgs list sends only the two text
 * fields.
 */
package com.bradeno.transfarmobileoa.module.mine.model;

import com.bradeno.transfarmobileoa.base.father.BaseModel;
import com.bradeno.transfarmobileoa.common.beans.CommonResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.List;

import retrofit2.Callback;

/**
 * function: 意见反馈Model
 */

public class FeedbackModel extends BaseModel {
    private final String logTag = getClass().getName();

    public void submitFeedback(String token, String context, List<String> imgs, Callback<CommonResponse<Object>> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("context", context);
        if (imgs != null && imgs.size() > 0) {
            for (String path : imgs) {
                File file = new File(path);
                // Every file is labelled image/png whatever its real format. OkHttp reads the
                // file's bytes when the request is written, not while the form is being built.
                RequestBody reqFile = RequestBody.create(MediaType.parse("image/png"), file);
                builder.addPart(MultipartBody.Part.createFormData("imgFiles", file.getName(), reqFile));
            }
        }
        MultipartBody requestBody = builder.build();
        execute(api.saveFeedback(requestBody),callback);
    }

}
