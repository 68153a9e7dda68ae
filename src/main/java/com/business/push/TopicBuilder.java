/*
 * Prefixes "10001", so "10100" becomes "1000110100".
 */
package com.business.push;

public class TopicBuilder {

    public static String buildTopic(String part){
        StringBuffer sb = new StringBuffer();
        sb.append("10001").append(part);
        return sb.toString();
    }

}
