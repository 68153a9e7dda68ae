// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): the result of a sign-out.
package com.huawei.hms.support.api.hwid;

import com.huawei.hms.support.api.client.Result;

public class SignOutResult extends Result {
}
