/*
 * Holds a name and a list of URL strings that are read through getters only; the class sets
 * neither field itself.
 */
package com.bradeno.transfarmobileoa.common.webview;

import java.util.List;

public class WhiteListConfig {
    private String name;
    private List<String> urls;

    public String getName() {
        return name;
    }

    public List<String> getUrls() {
        return urls;
    }
}
