/*
 * Keeps at most one looping ringtone player in a static field shared by all callers, and plays a
 * short one-shot beep. playRingtone does nothing while a player is held, and stopRingtone releases
 * and clears it. Each ring must therefore be followed by a stop before the next ring can start.
 */
package com.lordalia.device;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.lordalia.R;

public class RingtonePlayer {
    /**
     * Null when no ringtone is held; set only by playRingtone and cleared only by stopRingtone.
     */
    static MediaPlayer player;

    public static void stopRingtone(){
        // A player that never started (ring volume 0, or a failed setup) is released too, so the
        // next call rings again.
        if(player!=null) {
            if(player.isPlaying()) {
                player.stop();
            }
            player.release();
            player=null;
        }
    }
    public static void playRingtone(Context context){
        if(player==null) {
            try {
                Uri notif = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                player = new MediaPlayer();
                player.setDataSource(context, notif);
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // With the ring volume at zero, the player is still created and given its data
                // source but is never prepared or started, and it occupies the field until
                // stopRingtone runs.
                if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                    player.setAudioStreamType(AudioManager.STREAM_RING);
                    player.setLooping(true);
                    player.prepare();
                    player.start();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void playBeep(Context context){
        // Each beep gets its own player at volume 0.2 on both channels and releases itself in the
        // completion listener, so overlapping beeps share no state.
        MediaPlayer mp = MediaPlayer.create(context, R.raw.beep);
        mp.setVolume(0.2f,0.2f);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }
}
