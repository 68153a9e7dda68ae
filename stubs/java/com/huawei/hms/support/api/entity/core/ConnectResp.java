// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the reply to a connect request.
package com.huawei.hms.support.api.entity.core;

import com.huawei.hms.core.aidl.IMessageEntity;

public class ConnectResp implements IMessageEntity {
}
