/*
 * Stand-in for AllenLiu's CheckVersionLib (not served by Maven Central): the version request's
 * parameters, in the order they were put.
 */
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
