/*
 * Holds the three notification switches: push, sound and vibration, each false until set. The
 * notice settings screen stores it as JSON, and under an older key as a serialized object.
 */
package com.bradeno.transfarmobileoa.module.setting.bean;

import java.io.Serializable;

public class SettingNoticeToggle implements Serializable {

	private static final long serialVersionUID = -2431302383946145533L;

	boolean noticePush;
	boolean sound;
	boolean vibrator;

	public boolean isNoticePush() {
		return noticePush;
	}

	public void setNoticePush(boolean noticePush) {
		this.noticePush = noticePush;
	}

	public boolean isSound() {
		return sound;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public boolean isVibrator() {
		return vibrator;
	}

	public void setVibrator(boolean vibrator) {
		this.vibrator = vibrator;
	}
}
