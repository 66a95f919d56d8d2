/*
 * Plays sounds through one shared MediaPlayer and shows the playback state on an ImageView.
 * playSound with a path resets the previous view to the play icon, gives the new view the listen
 * icon and plays the file; the completion listener or a failed load puts the play icon back.
 * playSound with a type plays on.ogg or off.ogg from FileUtils.RAW_PATH without changing any view.
 */
package com.bratevo.app.chargingwizard.core;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.bratevo.app.chargingwizard.R;
import com.bratevo.app.chargingwizard.utils.FileUtils;

import java.io.IOException;

public class MediaPlayerCore {
    private static volatile MediaPlayerCore instance;
    /**
     * View showing the listen icon during path playback; it is kept after completion, so the next
     * path call resets it before taking the new one.
     */
    private ImageView currentImageView;

    public static MediaPlayerCore sharedCore() {
        if (instance == null) {
            synchronized (MediaPlayerCore.class) {
                if (instance == null) {
                    instance = new MediaPlayerCore();
                }
            }
        }
        return instance;
    }

    /**
     * A single player is reused for every sound, so starting one sound cuts off whatever is
     * already playing.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();


    public MediaPlayerCore() {
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("tag", "播放完毕");
                if (currentImageView != null) {
                    currentImageView.setImageDrawable(App.application.getResources().getDrawable(R.mipmap.play_icon));
                }
            }
        });

    }


    public void playSound(String audioPath, ImageView imageView) {
        if (currentImageView != null) {
            currentImageView.setImageDrawable(App.application.getResources().getDrawable(R.mipmap.play_icon));
        }
        currentImageView = imageView;
        currentImageView.setImageDrawable(App.application.getResources().getDrawable(R.mipmap.lisen_icon));

        // Stopping and then resetting returns the player to its idle state, which setDataSource
        // requires; prepare is synchronous and blocks the caller until the file is ready.
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(audioPath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            currentImageView.setImageDrawable(App.application.getResources().getDrawable(R.mipmap.play_icon));
        }

    }


    public void playSound(int type) {

        mMediaPlayer.stop();
        mMediaPlayer.reset();

        // Type 0 selects on.ogg and type 1 selects off.ogg; if setting the source fails, the
        // method returns before prepare.
        if (type == 0) {
            try {
                mMediaPlayer.setDataSource(App.mContext, Uri.parse(FileUtils.RAW_PATH + "on.ogg"));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else if (type == 1) {
            try {
                mMediaPlayer.setDataSource(App.mContext, Uri.parse(FileUtils.RAW_PATH + "off.ogg"));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        try {
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
