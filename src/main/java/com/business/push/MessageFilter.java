package com.business.push;

import protocol.PushProtocol.MessageBatch;

/**
 * Decides for each push message whether it is accepted. MqttConnection2.start hands it to
 * MqttCallbackHandler.
 */
public interface MessageFilter {
	
	boolean accept(MessageBatch msg);
}
