package com.business.push;

import proto.Messages.PushMessage;

/**
 * Decides for each push message whether it is accepted. MqttConnection2.start2 hands it to
 * MqttCallbackHandler.
 */
public interface MessageFilter {
	
	boolean accept(PushMessage msg);
}
