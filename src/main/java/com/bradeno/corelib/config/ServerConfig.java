/*
 * Lazily created singleton that picks server endpoints: the base and site URLs come from the
 * oa.host system property when it is set, otherwise from testEnv, while the broker host and port
 * depend only on testEnv.
 */
package com.bradeno.corelib.config;

public class ServerConfig {

    /**
     * When the system property "oa.host" (host[:port]) is set, every endpoint is that server: the
     * base and site URLs on its port, the messaging host on its host name.
     */
    private static final String HOST_PROPERTY = "oa.host";

    /**
     * False until setTestEnv is called, so the getters return production values by default.
     */
    private boolean testEnv;

    public static ServerConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ServerConfig() {
    }

    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }

    public String getBaseUrl() {
        // The property is read on every call, so setting it later takes effect at once.
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null) {
            return "http://" + host + "/";
        }
        return testEnv ? "http://10.100.7.226/" : "https://portal.example/";
    }

    public String getRabbitMqHost() {
        return testEnv ? "10.100.7.221" : "broker.example";
    }

    public int getRabbitMqPort() {
        return testEnv ? 5672 : 5671;
    }

    public String getSiteUrl() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null) {
            return "http://" + host + "/";
        }
        return testEnv ? "http://web.staging.example/" : "http://parties.example/";
    }

    public String getMessagingHost() {
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null) {
            // Drops any port, so a value of host:8080 yields host.
            return host.split(":")[0];
        }
        return testEnv? "messaging.staging.example":"messaging.staging.example";
    }

    public static class InstanceHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialised.
         */
        public static final ServerConfig INSTANCE = new ServerConfig();
    }
}
