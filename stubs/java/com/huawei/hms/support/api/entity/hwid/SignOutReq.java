// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): a sign-out request.
package com.huawei.hms.support.api.entity.hwid;

import com.huawei.hms.core.aidl.IMessageEntity;

public class SignOutReq implements IMessageEntity {
}
