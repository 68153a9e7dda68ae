package com.bradeno.corelib.config;

public class ServerConfig {

    private boolean testEnv;

    public static ServerConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ServerConfig() {
    }

    /**
     * Every getter reads this flag on each call, so one switch moves all endpoints. It defaults to
     * false, which selects the non-test values.
     */
    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }

    public String getBaseUrl() {
        return testEnv ? "http://10.100.7.226/" : "https://portal.example/";
    }

    public String getRabbitMqHost() {
        return testEnv ? "10.100.7.221" : "broker.example";
    }

    public int getRabbitMqPort() {
        return testEnv ? 5672 : 5671;
    }

    public String getSiteUrl() {
        return testEnv ? "http://web.staging.example/" : "http://parties.example/";
    }

    public String getMessagingHost() {
        return testEnv? "messaging.staging.example":"messaging.staging.example";
    }

    /**
     * The holder defers creating the single instance until first use, and JVM class initialization
     * makes that thread-safe.
     */
    public static class InstanceHolder {
        public static final ServerConfig INSTANCE = new ServerConfig();
    }
}
