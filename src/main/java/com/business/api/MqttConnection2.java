/*
 * Keeps one shared link to the MqttService binder. Binding stores the binder, registers the
 * receive handler and sets ready under syncLock, which wakes the thread that connect starts. That
 * thread configures the service, publishes the account id, builds a comma list of topics and logs
 * in, then reports through the caller's Callback. setServer and setSubscriptions take effect only
 * if called before connect. sendMessage calls the bound service directly, so binding must have
 * finished first.
 */
package com.business.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.basic.api.MqttCallback;
import com.basic.api.MqttInterface;
import com.basic.api.MqttService;
import com.business.push.AppType;
import com.business.push.MessageFilter;
import com.business.push.ProtoEncoder;
import com.business.push.PushType;
import com.business.push.Subscription;
import com.business.util.CallbackProvider;
import com.business.util.Logger;

import java.util.Arrays;

import org.fusesource.mqtt.client.Callback;

/**
 * Process-wide singleton. start binds MqttService, and connect then logs in on a background
 * thread once the binder has arrived.
 */
public class MqttConnection2 {

	private String host = "10.7.14.201";
	
	private int port = 8993;

	private Context context;
	private MqttInterface service;
	private String accountId;
	private String userName;
	private String password;
	/**
	 * Three states: null before any result or after disconnect, true after login success, false
	 * after a login or remote failure.
	 */
	private Boolean connected = null;
	private boolean connecting;
	/**
	 * Guarded by syncLock and never reset, so once the service is bound, later connect calls skip
	 * the wait.
	 */
	private boolean ready = false;
	private byte[] syncLock = new byte[] {};
	private MqttCallbackHandler callbackHandler;
	private ServiceConnection connection;
	private MessageFilter messageFilter;
	private Subscription[] subscriptions;
	private AppType appType = AppType.LJ;
	/**
	 * Set during connect from the last PERSONAL subscription; sendMessage always sends to its
	 * alias topic.
	 */
	private AppType personalType = AppType.LJ;
	private int timeoutMillis = 10000;
	private Callback callback;
	private int keepAliveSeconds = 60;

	private MqttConnection2(){
	}

	public static MqttConnection2 getInstance(){
		return SingletonHolder.instance;
	}

	public void connect(String userName, String password, String accountId, AppType appType){
		connect(userName, password, accountId, appType, null);
	}

	/**
	 * Fields are overwritten on every call, even when already connected; in that case only the new
	 * callback is told success and no thread starts.
	 */
	public synchronized void connect(final String userName,
			final String password, final String accountId,
			final AppType appType, Callback callback){

		this.appType = appType;
		this.accountId = accountId;
		this.userName = userName;
		this.password = password;
		this.callback = callback;
		// The null check comes first because unboxing a null Boolean would throw.
		if(connected != null && connected){
			if(this.callback != null) this.callback.onSuccess(null);
		}else{
			Logger.log("connect: "+host+"\n"+this.userName);

			new Thread(){

				@Override
				public void run() {
					connecting = true;
					// Clears any earlier result so the state stays null until the login callback
					// answers.
					connected = null;
					// wait until the service is bound, at most timeoutMillis
					synchronized (syncLock) {
						try{
							// Checking ready inside the lock means a notify that came before this
							// point is not lost; an already bound service skips the wait.
							if(!ready){
								syncLock.wait(timeoutMillis);
							}
						}catch (InterruptedException e){
							e.printStackTrace();
						}
					}

					// If no binder arrived in time, connected stays null and the caller's callback
					// gets a failure.
					if(service == null){
						connecting = false;
						Logger.log("init failed");
						if(callback != null) callback.onFailure(new Throwable("init failed"));
						return;
					}

					try {

						// Server address, keep-alive and credentials are set on the service before
						// publish and login are called.
						service.subscribe(host, port);
						service.setKeepAlive((short) keepAliveSeconds);
						service.setCredentials(userName, password);
						service.setCallback(CallbackProvider.get());

						// A null or empty accountId falls back to the userName field.
						String aid = TextUtils.isEmpty(accountId) ?
								MqttConnection2.this.userName : accountId;

						service.publish(appType.getPushTopic(), aid);

						// comma-separated list of topics to subscribe to
						StringBuilder sb = new StringBuilder();
						// Example: appType A with one Subscription(PERSONAL, B), where B differs
						// from A, gives "P-m,P-p,L-p,M-p", with P as A's push topic, L as A's
						// alias topic and M as B's alias topic.
						sb.append(appType.getPushTopic() + "-m");
						if(subscriptions != null){
							for(Subscription sub : subscriptions){
								PushType type = sub.getType();
								AppType subAppType = sub.getAppType();
								if(type == PushType.PERSONAL){
									personalType = subAppType;
								}
								String suffix = type.getSuffix();
                                sb.append(",");
                                sb.append(appType.getPushTopic() + suffix);
                                sb.append(",");
                                sb.append(appType.getAliasTopic() + suffix);
                                if(subAppType != null && !subAppType.equals(appType)){
                                	sb.append(",");
									sb.append(subAppType.getAliasTopic() + suffix);
								}
							}
						}
						String topics = sb.toString();

						service.login((MqttCallback) null, topics);
						// Replaces the CallbackProvider callback set above; its two methods settle
						// connected and forward the outcome to the caller.
						service.setCallback(new MqttCallback.Stub() {
							@Override
							public void onSuccess(String data) {
								Logger.log("login success!");
								connecting = false;
								connected = true;
								if(callback != null) callback.onSuccess(null);
							}

							@Override
							public void onFailure(String reason) {
								Logger.log(reason);
								connecting = false;
								connected = false;
								// Failure also reaches the caller's callback.
								if(callback != null){
									callback.onFailure(new Throwable(reason));
								}
							}
						});
					} catch (RemoteException e) {
						e.printStackTrace();
						connecting = false;
						connected = false;
						if(callback != null) callback.onFailure(e);
					}
				}
			}.start();
		}
	}

	public void disconnect(){
		disconnect((Callback<Void>)null);
	}

	/**
	 * State is cleared at once. logout runs on its own thread after a 1 s pause. The callback runs
	 * after logout, or at once when no service is bound.
	 */
	public void disconnect(final Callback<Void> callback){
		// Resetting to null makes the next connect start a fresh login instead of reporting
		// success at once.
		connected = null;
		connecting = false;
		if(service != null){
			new Thread(){
				@Override
				public void run() {
					super.run();
					SystemClock.sleep(1000);
					try {
						service.logout();
						if(callback != null) callback.onSuccess(null);
					} catch (RemoteException e) {
						e.printStackTrace();
						if(callback != null) callback.onFailure(e);
					}
				}
			}.start();

		}else{
			if(callback != null) callback.onSuccess(null);
		}
	}

	/**
	 * Null or empty input keeps the previous array; the connect thread reads it, so it must be set
	 * before connect.
	 */
	public void setSubscriptions(Subscription... subscriptions) {
		if(subscriptions != null){
			if(subscriptions.length == 0) return;
			this.subscriptions = subscriptions;
		}
	}

	public void start(Context context) {
		this.context = context;
		callbackHandler = new MqttCallbackHandler(context, messageFilter);

		Logger.log("a: " + context.getApplicationInfo().processName + "-- " + Process.myPid());
		connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				Logger.log("onServiceConnected");
				service = MqttInterface.Stub.asInterface(binder);
				try {
					// A failure here is only printed; ready is still set below.
					service.setReceiver(callbackHandler);
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				synchronized (syncLock){
					ready = true;
					syncLock.notify();
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				Logger.log("onServiceDisconnected");
			}
		};

		Intent intent = new Intent(context, MqttService.class);

		try {
			// BIND_AUTO_CREATE creates the service if it is not running; if binding throws, ready
			// never becomes true and connect fails with "init failed" after timeoutMillis.
			context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * host and port are read when the connect thread runs, so this must come before connect.
	 */
	public void setServer(String host, int port){
		this.host = host;
		this.port = port;
	}

	/**
	 * The topic argument goes into the encoded packet, while delivery goes to personalType's alias
	 * topic; the bytes travel as Arrays.toString text such as "[8, 1]". isSecure selects packet
	 * type 2001 over 2000.
	 */
	public void sendMessage(String message, String topic, boolean isSecure, final Callback callback){
		// Every outcome, including a RemoteException from the call, goes to this callback.
		assert callback != null: "callback is null!";
		byte[] data = ProtoEncoder.encodeMessage(message, topic, isSecure);
		try {
			service.sendMessage(personalType.getAliasTopic(), Arrays.toString(data), new MqttCallback.Stub() {
				@Override
				public void onSuccess(String data) throws RemoteException {
					callback.onSuccess(data);
				}

				@Override
				public void onFailure(String reason) throws RemoteException {
					Logger.log(reason);
					callback.onFailure(new Throwable(reason));
				}
			});
		} catch (RemoteException e) {
			e.printStackTrace();
			callback.onFailure(e);
		}
	}

	public void sendMessage(String message, String topic, final Callback callback){
		sendMessage(message, topic, false, callback);
	}

	static class SingletonHolder{
		/**
		 * The JVM initializes the holder class once, on the first getInstance call, so the
		 * instance is created lazily.
		 */
		static MqttConnection2 instance = new MqttConnection2();
	}
}
