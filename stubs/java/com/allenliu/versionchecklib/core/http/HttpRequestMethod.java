/*
 * Stand-in for AllenLiu's CheckVersionLib (not served by Maven Central): how the version request is sent.
 */
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    GET, POST
}
