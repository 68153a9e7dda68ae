package com.bradeno.transfarmobileoa.im.avchat.receiver;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bradeno.transfarmobileoa.im.DemoCache;

/**
 * The state of the phone's own (cellular) calls, so that an IM call is not put through while the
 * user is on the phone.
 */
public class PhoneCallStateObserver {

    public enum PhoneCallStateEnum {
        IDLE,           // 空闲
        INCOMING_CALL,  // 来电
        DIALING_OUT     // 通话中
    }

    private static final PhoneCallStateObserver INSTANCE = new PhoneCallStateObserver();

    public static PhoneCallStateObserver getInstance() {
        return INSTANCE;
    }

    /**
     * Read from the telephony service each time; IDLE when it cannot be read.
     */
    public PhoneCallStateEnum getPhoneCallState() {
        Context context = DemoCache.getContext();
        if (context == null) {
            return PhoneCallStateEnum.IDLE;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return PhoneCallStateEnum.IDLE;
        }
        int state;
        try {
            state = telephony.getCallState();
        } catch (SecurityException e) {
            return PhoneCallStateEnum.IDLE;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                return PhoneCallStateEnum.INCOMING_CALL;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                return PhoneCallStateEnum.DIALING_OUT;
            default:
                return PhoneCallStateEnum.IDLE;
        }
    }
}
