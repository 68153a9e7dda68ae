/*
 * Stand-in for the push broker (messaging host, port 8993): moquette on 127.0.0.1, in memory.
 */
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class Broker {
    public static final int PORT = 8993;
    private final Server server = new Server();
    /** client id -> the user name it connected with */
    private final Map<String, String> users = new ConcurrentHashMap<>();

    public Broker() throws IOException {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(PORT));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        server.startServer(new MemoryConfig(config), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "users";
            }

            @Override
            public void onConnect(InterceptConnectMessage message) {
                users.put(message.getClientID(), message.getUsername());
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage message) {
                users.remove(message.getClientID());
            }

            @Override
            public void onConnectionLost(InterceptConnectionLostMessage message) {
                users.remove(message.getClientID());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        }));
    }

    /** The user names of the clients connected now. */
    public List<String> users() {
        return new ArrayList<>(users.values());
    }

    public void stop() {
        server.stopServer();
    }
}
