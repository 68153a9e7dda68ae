/*
 * Completes a friend-list request. onComplete casts the reply to GetFriendListResp, and resolve
 * copies its friends into a FriendListResult marked Status.SUCCESS.
 */
package com.huawei.hms.support.api.sns.request;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.PendingResultImpl;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.sns.internal.GetFriendListResp;
import com.huawei.hms.support.api.sns.FriendListResult;

final class FriendListCall
  extends PendingResultImpl
{
  FriendListCall(ApiClient apiClient, String uri, IMessageEntity request)
  {
    super(apiClient, uri, request);
  }
  
  public FriendListResult resolve(GetFriendListResp response)
  {
    FriendListResult result = new FriendListResult();
    // Success is set whatever the response holds, so this method never reports any other status.
    result.setStatus(Status.SUCCESS);
    // The friends list is passed on exactly as the response returns it.
    result.setFriends(response.getFriends());
    return result;
  }
  
  @Override
  public Result onComplete(IMessageEntity message)
  {
    return resolve((GetFriendListResp)message);
  }
}
