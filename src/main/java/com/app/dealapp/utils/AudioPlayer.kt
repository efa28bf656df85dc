/*
 * Plays one sound resource at a time: play first releases any current MediaPlayer through stop,
 * and the completion listener calls stop again, so a finished or replaced clip does not keep its
 * player.
 */
package com.app.dealapp.utils

import android.content.Context
import android.media.MediaPlayer

class AudioPlayer {
    private var mMediaPlayer: MediaPlayer? = null
    fun stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }
    }

    fun play(c: Context, rid: Int) {
        stop()
        mMediaPlayer = MediaPlayer.create(c, rid)
        mMediaPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener { mp -> stop() })
        mMediaPlayer!!.start()
    }

}
