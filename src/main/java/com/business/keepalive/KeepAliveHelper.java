/*
 * Keeps the device awake in two ways: acquireWakeLock holds a partial wake lock on a worker thread
 * for a given number of seconds, and scheduleAlarm sets a repeating RTC_WAKEUP alarm. The
 * PendingIntent is kept so cancelAlarm can cancel it; before any scheduleAlarm call, cancelAlarm
 * does nothing.
 */
package com.business.keepalive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.business.util.Logger;

public class KeepAliveHelper {
	
	/**
	 * 5 × 60 × 1000 = 300000 ms, five minutes.
	 */
	private long interval = 5 * 60 * 1000;
	private PendingIntent pendingIntent;
	
	public void acquireWakeLock(Context context, final int seconds){
		final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		new Thread(){
			public void run() {
				super.run();
				Logger.log("wakeLock acquire");
				WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "OnlineService");
				if(!wakeLock.isHeld()){
					wakeLock.acquire();
				}
				synchronized (wakeLock) {
					try {
						// The timed wait acts as a sleep; an interrupt releases the lock early,
						// and the isHeld check below keeps it from being released twice.
						wakeLock.wait(seconds * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						wakeLock.release();
					}
				}
				if(wakeLock.isHeld()){
					wakeLock.release();
				}
				Logger.log("wakeLock release");
			};
		}.start();
	}
	
	public void scheduleAlarm(Context context, PendingIntent pendingIntent){
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		this.pendingIntent = pendingIntent;
		long now = System.currentTimeMillis();
		// The first firing comes one interval after now.
		am.setRepeating(AlarmManager.RTC_WAKEUP, now + interval, interval, pendingIntent);
	}
	
	public void cancelAlarm(Context context) {
		if(pendingIntent == null) return;
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}
	

}
