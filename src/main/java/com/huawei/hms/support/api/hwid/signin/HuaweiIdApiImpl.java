/*
 * Handles sign-in and sign-out for a Huawei ID client. signIn collects the client's scope URIs and
 * permission names into a SignInReq and returns a SignInCall. When that call completes, it writes
 * the return code into the reply intent and passes the intent back through
 * getSignInResultFromIntent. The same method also reads an intent handed to the caller and builds
 * a SignInResult from its extras. signOut sends an empty SignOutReq through SignOutCall, whose
 * result always carries status 0.
 */
package com.huawei.hms.support.api.hwid.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.api.internal.HuaweiApiClientImpl;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.PendingResultImpl;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.auth.PermissionInfo;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.api.entity.hwid.SignInReq;
import com.huawei.hms.support.api.entity.hwid.SignOutReq;
import com.huawei.hms.support.api.entity.hwid.SignOutResp;
import com.huawei.hms.support.api.hwid.HuaweiIdApi;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;
import com.huawei.hms.support.api.hwid.SignOutResult;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HuaweiIdApiImpl implements HuaweiIdApi {

	@Override
	public SignInResult getSignInResultFromIntent(Intent data) {
		SignInResult signInResult;
		// 2003 is the status returned when there is no intent or the intent has no extras; it is
		// replaced only once extras are found.
		int retCode = 2003;
		Status status = null;
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// A missing RET_CODE reads as 0, so an intent without it takes the success branch.
				retCode = bundle.getInt("RET_CODE", 0);
				status = new Status(retCode);
				signInResult = new SignInResult(status);
				signInResult.setStatus(status);
				if (retCode == 0) {
					String accessToken = bundle.getString("ACCESSTOKEN", "");
					String displayName = bundle.getString("DISPLAY_NAME", "");
					String gender = bundle.getString("GENDER");
					String userId = bundle.getString("USER_ID", "");
					String openId = bundle.getString("OPEN_ID", "");
					String photoUrl = bundle.getString("PHOTO_URL");
					// Empty or missing STATUS and GENDER both become 0, while a value that is not
					// a decimal integer makes parseInt throw NumberFormatException.
					int status_value = Integer.parseInt(TextUtils.isEmpty(bundle.getString("STATUS"))?"0":bundle.getString("STATUS"));
					int genderFlag = Integer.parseInt(TextUtils.isEmpty(gender)?"0":gender);
					String scopes = bundle.getString("SCOPE");
					Set<Scope> permissionScope = new HashSet<Scope>();
					if (scopes != null) {
						// Scopes are separated by single spaces, so "a b" yields two Scope objects
						// named a and b.
						String[] scopeArray = scopes.split(" ");
						int i = 0;

						for (int j = scopeArray.length; i < j; ++i) {
							String permissionName = scopeArray[i];
							permissionScope.add(new Scope(permissionName));
						}
					}

					SignInHuaweiId signHwId = SignInHuaweiId.build(openId, userId, displayName, photoUrl, accessToken, status_value, genderFlag , permissionScope);
					signInResult.setSignInHuaweiId(signHwId);
					return signInResult;
				} else {
					// For any non-zero code, the whole intent is attached unchanged instead of a
					// parsed identity.
					signInResult.setData(data);
					return signInResult;
				}
			}
		}

		status = new Status(retCode);
		signInResult = new SignInResult(status);
		return signInResult;
	}

	@Override
	public PendingResult<SignInResult> signIn(HuaweiApiClient client) {
		// This cast throws ClassCastException for any HuaweiApiClient that is not this internal client type.
		HuaweiApiClientImpl clientImpl = (HuaweiApiClientImpl) client;
		List<Scope> scopes = clientImpl.getScopes();
		List<PermissionInfo> permissions = clientImpl.getPermissionInfos();
		// The HashSets drop repeated scope URIs and permission names before the request is built.
		Set<String> scopeStr = new HashSet<String>();
		Iterator<Scope> iScope = scopes.iterator();

		while (iScope.hasNext()) {
			Scope scope = iScope.next();
			scopeStr.add(scope.getScopeUri());
		}

		Set<String> permissionStr = new HashSet<String>();
		Iterator<PermissionInfo> iPermission = permissions.iterator();

		while (iPermission.hasNext()) {
			PermissionInfo permission = iPermission.next();
			permissionStr.add(permission.getPermission());
		}

		SignInReq req = new SignInReq(scopeStr, permissionStr);
		// Passing this lets SignInCall reuse getSignInResultFromIntent to parse the reply.
		return new SignInCall(this, client, "hwid.signin", req);
	}

	@Override
	public PendingResult<SignOutResult> signOut(HuaweiApiClient client) {
		return new SignOutCall(client, "hwid.signout", new SignOutReq());
	}

	static class SignOutCall extends PendingResultImpl {
		public SignOutCall(ApiClient apiClient, String uri,
				IMessageEntity request) {
			super(apiClient, uri, request);
		}

		public SignOutResult resolve(SignOutResp response) {
			SignOutResult result = new SignOutResult();
			// The response content is ignored, so every completed sign-out reports status 0.
			result.setStatus(new Status(0));
			return result;
		}

		@Override
		public Result onComplete(IMessageEntity message) {
			return resolve((SignOutResp) message);
		}
	}
}
