// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the reply to a sign-out request.
package com.huawei.hms.support.api.entity.hwid;

import com.huawei.hms.core.aidl.IMessageEntity;

public class SignOutResp implements IMessageEntity {
}
