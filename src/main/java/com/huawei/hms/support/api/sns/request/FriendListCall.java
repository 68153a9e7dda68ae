package com.huawei.hms.support.api.sns.request;

import com.huawei.hms.core.aidl.b_2;
import com.huawei.hms.support.api.a_2;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.sns.internal.GetFriendListResp;
import com.huawei.hms.support.api.sns.FriendListResult;

/**
 * onComplete casts the reply to GetFriendListResp; a reply of any other type throws
 * ClassCastException.
 */
final class FriendListCall
  extends a_2
{
  FriendListCall(ApiClient apiClient, String uri, b_2 request)
  {
    super(apiClient, uri, request);
  }
  
  public FriendListResult resolve(GetFriendListResp response)
  {
    // The status is always SUCCESS, and the friends are passed on as the response holds them.
    FriendListResult result = new FriendListResult();
    result.setStatus(Status.SUCCESS);
    result.setFriends(response.getFriends());
    return result;
  }
  
  @Override
  public Result onComplete(b_2 message)
  {
    return resolve((GetFriendListResp)message);
  }
}
