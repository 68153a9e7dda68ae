package com.huawei.hms.support.api.hwid.signin;

import android.content.Intent;

import com.huawei.hms.core.aidl.b_2;
import com.huawei.hms.support.api.a_2;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.entity.hwid.SignInResp;
import com.huawei.hms.support.api.hwid.SignInResult;

class SignInCall extends a_2 {
    /**
     * Replies are decoded by this owner, so they follow the same rules as intents from an activity
     * result.
     */
    final HuaweiIdApiImpl owner;

    SignInCall(HuaweiIdApiImpl api, ApiClient apiClient, String uri,
    		b_2 request) {
      super(apiClient, uri, request);
      this.owner = api;
    }

    public SignInResult resolve(SignInResp response) {
      Intent data = response.getData();
      // Writes the call's return code over any RET_CODE already in the intent before it is parsed.
      data.putExtra("RET_CODE", response.getRetCode());
      return this.owner.getSignInResultFromIntent(data);
    }

    @Override
    public Result onComplete(b_2 message) {
		return resolve((SignInResp) message);
	}
  }
