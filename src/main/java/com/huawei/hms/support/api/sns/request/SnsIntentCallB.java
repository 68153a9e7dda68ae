package com.huawei.hms.support.api.sns.request;

import com.huawei.hms.core.aidl.b_2;
import com.huawei.hms.support.api.a_2;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.sns.internal.SNSIntentResp;
import com.huawei.hms.support.api.sns.IntentResult;

/**
 * onComplete casts the reply to SNSIntentResp; a reply of any other type throws
 * ClassCastException.
 */
final class SnsIntentCallB extends a_2 {
	SnsIntentCallB(ApiClient apiClient, String uri, b_2 request) {
		super(apiClient, uri, request);
	}

	public IntentResult resolve(SNSIntentResp response) {
		// The status is always SUCCESS; the intent comes from the response without any check.
		IntentResult result = new IntentResult();
		result.setStatus(Status.SUCCESS);
		result.setIntent(response.getIntent());
		return result;
	}

	@Override
	public Result onComplete(b_2 message) {
		return resolve((SNSIntentResp) message);
	}
}
