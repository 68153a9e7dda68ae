/*
 * Turns push events into in-process broadcasts through LocalBroadcastManager, so only receivers
 * registered with it in this process get them. Each helper fixes one action string; message events
 * attach their MessageBatch under the "data" extra, while online, offline and kickout send none.
 */
package com.business.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import protocol.PushProtocol.MessageBatch;

public class PushBroadcaster {

	/**
	 * 发送本地广播
	 */
	public static void broadcastAction(Context context, String action, MessageBatch arg){
		Intent intent = new Intent(action);
		// A null batch leaves out the extra, so receivers of state events get no "data".
		if(arg != null){
			intent.putExtra("data", arg);
		}
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * 个人消息
	 */
	public static void sendPersonalMessage(Context context, MessageBatch msg){
		broadcastAction(context, "tf_push_personal_action", msg);
	}

	/**
	 * 单播消息
	 */
	public static void sendSingleMessage(Context context, MessageBatch msg){
		broadcastAction(context, "tf_push_single_action", msg);
	}

	/**
	 * 广播消息
	 */
	public static void sendBroadcastMessage(Context context, MessageBatch msg){
		broadcastAction(context, "tf_push_broadcast_action", msg);
	}

	/**
	 * 通知上线
	 */
	public static void notifyOnline(Context context){
		broadcastAction(context, "tf_push_online_action", null);
	}

	/**
	 * offline 
	 */
	public static void notifyOffline(Context context) {
		broadcastAction(context, "tf_push_offline_action", null);
	}
	
	/**
	 * kickout
	 */
	public static void notifyKickout(Context context){
		broadcastAction(context, "tf_push_kickout_action", null);
	}

}
