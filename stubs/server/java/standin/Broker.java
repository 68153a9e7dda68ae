/*
 * Stand-in for the push broker (messaging host, port 8993): moquette on 127.0.0.1, in memory; and for the
 * push server's sending side: a batch published on a person's topic, as the app decodes it (src/main/proto).
 */
package standin;

import com.business.push.AppType;
import com.google.protobuf.ByteString;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import protocol.PushProtocol.Feedback;
import protocol.PushProtocol.Message;
import protocol.PushProtocol.MessageBatch;
import protocol.PushProtocol.Packet;

public class Broker {
    public static final int PORT = 8993;
    private final Server server = new Server();
    /** client id -> the user name it connected with */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** client id -> the user name of a client that has subscribed */
    private final Map<String, String> subscribers = new ConcurrentHashMap<>();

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
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscribers.put(message.getClientID(), message.getUsername());
            }

            @Override
            public void onDisconnect(InterceptDisconnectMessage message) {
                users.remove(message.getClientID());
                subscribers.remove(message.getClientID());
            }

            @Override
            public void onConnectionLost(InterceptConnectionLostMessage message) {
                users.remove(message.getClientID());
                subscribers.remove(message.getClientID());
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

    /** The user names of the connected clients that have subscribed to their topics. */
    public List<String> subscribers() {
        return new ArrayList<>(subscribers.values());
    }

    /** Closes this person's connections, as when the phone's network goes away. */
    public void drop(String user) {
        for (Map.Entry<String, String> client : users.entrySet()) {
            if (user.equals(client.getValue())) {
                server.disconnectClient(client.getKey());
            }
        }
    }

    /** A single notice (topic "-s"): one message with this id whose content is the text. */
    public boolean single(String user, String msgId, String text) {
        return push(user, "-s", MessageBatch.newBuilder().addMessage(Message.newBuilder()
                .setMsgId(msgId).setContent(ByteString.copyFromUtf8(text))).build());
    }

    /** The feedback that this person is signed in elsewhere (code 6002 on the control topic "-m"). */
    public boolean kickOut(String user) {
        return push(user, "-m", MessageBatch.newBuilder().addFeedback(Feedback.newBuilder().setCode(6002)).build());
    }

    /**
     * Publishes a batch on the app's push topic with this suffix, as the push server sends it: a packet
     * whose data is the gzipped batch (policy 101). The topics are the app type's, shared by its users; the
     * push server sends to one person's connection, and so does this stand-in by publishing only while the
     * person has subscribed (one app runs against it at a time). False when they have not.
     */
    private boolean push(String user, String suffix, MessageBatch batch) {
        if (!subscribers.containsValue(user)) {
            return false;
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            batch.writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] packet = Packet.newBuilder().setPolicy(101).setData(ByteString.copyFrom(zipped.toByteArray())).build().toByteArray();
        server.internalPublish(MqttMessageBuilders.publish().topicName(AppType.CHZL_ZSYD.getPushTopic() + suffix)
                .qos(MqttQoS.AT_LEAST_ONCE).retained(false).payload(Unpooled.wrappedBuffer(packet)).build(), "push-server");
        return true;
    }

    public void stop() {
        server.stopServer();
    }
}
