// Stand-in for Huawei Mobile Services (HMS, a sign-in/push service not present in-process): log levels of the HMS logger.
package com.huawei.hms.support.log;

public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR
}
