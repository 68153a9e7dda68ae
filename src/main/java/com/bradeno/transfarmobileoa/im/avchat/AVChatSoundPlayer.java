/*
 * Process-wide player for call tones, holding one MediaPlayer at a time behind the instance lock.
 * play replaces any tone already sounding and stop releases it.
 */
package com.bradeno.transfarmobileoa.im.avchat;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.bradeno.transfarmobileoa.R;
import com.bradeno.transfarmobileoa.im.DemoCache;

/**
 * Plays the tone of a call: RING loops while an incoming call waits for an answer.
 */
public class AVChatSoundPlayer {

    public enum RingerTypeEnum {
        RING
    }

    private static AVChatSoundPlayer instance;

    private MediaPlayer player;

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    public synchronized void play(RingerTypeEnum type) {
        // Stopping first means a second play does not leave an earlier player running or
        // unreleased.
        stop();
        Context context = DemoCache.getContext();
        if (context == null) {
            return;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A null AudioManager counts as normal ringer mode, so the tone still plays.
        if (audio != null && audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            // silent or vibrate: no tone
            return;
        }
        player = MediaPlayer.create(context, R.raw.msg);
        if (player == null) {
            return;
        }
        // RING is the only constant, so every tone loops until stop is called.
        player.setLooping(type == RingerTypeEnum.RING);
        player.start();
    }

    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            // Released even when stop threw, so the player's resources are freed either way.
            player.release();
            player = null;
        }
    }
}
