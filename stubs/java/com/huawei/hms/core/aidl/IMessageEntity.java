// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): a message the HMS client exchanges with HMS Core.
package com.huawei.hms.core.aidl;

public interface IMessageEntity {
}
