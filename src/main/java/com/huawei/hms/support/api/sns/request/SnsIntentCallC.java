/*
 * Converts an SNSIntentResp reply into an IntentResult that carries its intent with
 * Status.SUCCESS, using the same steps as SnsIntentCall and SnsIntentCallB.
 */
package com.huawei.hms.support.api.sns.request;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.PendingResultImpl;
import com.huawei.hms.support.api.client.ApiClient;
import com.huawei.hms.support.api.client.Result;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.sns.internal.SNSIntentResp;
import com.huawei.hms.support.api.sns.IntentResult;

final class SnsIntentCallC
  extends PendingResultImpl
{
  SnsIntentCallC(ApiClient apiClient, String uri, IMessageEntity request)
  {
    super(apiClient, uri, request);
  }
  
  public IntentResult resolve(SNSIntentResp response)
  {
    IntentResult result = new IntentResult();
    result.setStatus(Status.SUCCESS);
    // The intent is handed over as the response returns it, without being inspected.
    result.setIntent(response.getIntent());
    return result;
  }
  
  @Override
  public Result onComplete(IMessageEntity message)
  {
    // The reply is narrowed to SNSIntentResp here before resolve builds the result.
    return resolve((SNSIntentResp)message);
  }
}
