/*
 * Turns a connect reply into a successful ResolveResult. onComplete casts the incoming message to
 * ConnectResp, and resolve wraps it with Status.SUCCESS. checkApiClient accepts any non-null
 * client.
 */
package com.huawei.hms.support.api.connect;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.ResolveResult;
import com.huawei.hms.support.api.PendingResultImpl;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.core.ConnectResp;

final class ConnectCall extends PendingResultImpl {
	ConnectCall(ApiClient apiClient, String url, IMessageEntity request) {
		super(apiClient, url, request);
	}
	
	public ResolveResult<ConnectResp> resolve(ConnectResp response) {
		ResolveResult<ConnectResp> result = new ResolveResult<>(response);
	    result.setStatus(Status.SUCCESS);
		return result;
	}
	
	@Override
	protected boolean checkApiClient(ApiClient client) {
		// Only a null client is rejected, and no connection state is checked here.
		return (client != null);
	}
	
	@Override
	public Result onComplete(IMessageEntity message) {
		return resolve((ConnectResp) message);
	}
  }
