package com.bradeno.transfarmobileoa.im.config;

/**
 * SDK options that do not travel in SDKOptions. This app turns on none beyond what
 * NimSdkInitializer puts in SDKOptions, so there is nothing more to provide.
 */
public class ExtraOptions {

    public static void provide() {
    }
}
