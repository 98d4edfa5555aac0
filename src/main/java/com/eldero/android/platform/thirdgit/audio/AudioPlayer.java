/*
 * Lazily created singleton holding one MediaPlayer that callers share.
 */
package com.eldero.android.platform.thirdgit.audio;

import android.media.MediaPlayer;

/**
 * 全局共用的一个MediaPlayer
 */
public class AudioPlayer {

    private static AudioPlayer instance;

    public MediaPlayer mediaPlayer;

    private AudioPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    /**
     * synchronized so two first calls cannot create two players.
     */
    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }
}
