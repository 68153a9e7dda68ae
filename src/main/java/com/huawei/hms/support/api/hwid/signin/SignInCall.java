/*
 * Completes a sign-in request by turning the SignInResp into a SignInResult through the owning
 * HuaweiIdApiImpl's intent parser.
 */
package com.huawei.hms.support.api.hwid.signin;

import android.content.Intent;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.PendingResultImpl;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.entity.hwid.SignInResp;
import com.huawei.hms.support.api.hwid.SignInResult;

class SignInCall extends PendingResultImpl {
    final HuaweiIdApiImpl owner;

    SignInCall(HuaweiIdApiImpl api, ApiClient apiClient, String uri,
    		IMessageEntity request) {
      super(apiClient, uri, request);
      this.owner = api;
    }

    public SignInResult resolve(SignInResp response) {
      Intent data = response.getData();
      // Copying the reply code into RET_CODE makes the parser choose its branch from the service
      // result: 0 leads to reading the identity extras, and any other code leads to attaching the
      // intent.
      data.putExtra("RET_CODE", response.getRetCode());
      return this.owner.getSignInResultFromIntent(data);
    }

    @Override
    public Result onComplete(IMessageEntity message) {
		return resolve((SignInResp) message);
	}
  }
