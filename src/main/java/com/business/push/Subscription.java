/*
 * Pairs a push type with an app type; the one-argument constructor leaves appType null, so connect
 * adds no extra alias topic for it.
 */
package com.business.push;

public class Subscription {

	private PushType type;
	private AppType appType;
	
	public Subscription(PushType type, AppType appType) {
		this.type = type;
		this.appType = appType;
	}
	
	public Subscription(PushType type){
		this.type = type;
	}
	
	public PushType getType() {
		return type;
	}

	public AppType getAppType() {
		return appType;
	}
	
}
