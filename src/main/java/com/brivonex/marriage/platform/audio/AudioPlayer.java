/*
 * Wraps a single static MediaPlayer that each play call replaces: play stops and releases the old
 * player, builds a new one, and starts it at once for local paths or after asynchronous
 * preparation for http(s) URLs. All state is the static player and paused flag; the synchronized
 * static methods guard it, and a null player means nothing is loaded. The URL overload prefers
 * AudioCache's copy and reduces completion and error to one callback.
 */
package com.brivonex.marriage.platform.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

/**
 * Plays one audio at a time on one shared MediaPlayer: a local file, or a URL (played from
 * AudioCache when cached). stop() and release() free the player.
 */
public class AudioPlayer {

    /**
     * The instance has no state of its own, so getInstance ignores its context.
     */
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private static MediaPlayer player;
    /**
     * Set only by pause; cleared by resume, stop and natural completion.
     */
    private static boolean paused;

    public static AudioPlayer getInstance(Context context) {
        return INSTANCE;
    }

    public void play(File file, MediaPlayer.OnCompletionListener completion, MediaPlayer.OnErrorListener error) {
        play(file.getAbsolutePath(), completion, error);
    }

    public static void play(String path, MediaPlayer.OnCompletionListener completion) {
        play(path, completion, null);
    }

    public static void play(String url, final AudioCache.AudioPlayerCallback callback) {
        // A cached copy is played from disk; otherwise the URL is streamed.
        File file = AudioCache.getCachedFile(url);
        play(file != null ? file.getAbsolutePath() : url, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onComplete();
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                callback.onComplete();
                // Returning true marks the error as handled, so MediaPlayer does not follow it
                // with a completion call and onComplete runs once.
                return true;
            }
        });
    }

    /** Stops what plays, then plays path; a failure to start goes to error (or completion). */
    public static synchronized void play(String path, final MediaPlayer.OnCompletionListener completion,
                                         MediaPlayer.OnErrorListener error) {
        // Releases whatever was loaded, so at most one player exists.
        stop();
        MediaPlayer mp = new MediaPlayer();
        // Stored before preparing so that stop() in the catch releases this player too.
        player = mp;
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                paused = false;
                if (completion != null) {
                    completion.onCompletion(mp);
                }
            }
        });
        mp.setOnErrorListener(error);
        try {
            mp.setDataSource(path);
            // Remote sources are prepared asynchronously and start in onPrepared. Local files are
            // prepared and started on the caller's thread.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mp.prepareAsync();
            } else {
                mp.prepare();
                mp.start();
            }
        } catch (Exception e) {
            Log.w("AudioPlayer", "cannot play " + path, e);
            // Releases the failed player and clears paused before the listener is told.
            stop();
            if (error != null) {
                error.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            } else if (completion != null) {
                completion.onCompletion(mp);
            }
        }
    }

    public static synchronized void pause() {
        if (isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static synchronized void resume() {
        // Only continues a player that pause() stopped; a finished or unloaded player is left
        // alone.
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static synchronized boolean isPaused() {
        return player != null && paused;
    }

    /** Playing or paused: resume() carries on. */
    public static synchronized boolean isActive() {
        return player != null && (paused || isPlaying());
    }

    public static synchronized boolean isPlaying() {
        try {
            // isPlaying throws IllegalStateException in some player states, and that counts as not
            // playing.
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Position in percent of the duration (0-100). */
    public static synchronized int getCurrentPosition() {
        int duration = getDuration();
        // Example: at 30000 ms of 120000 ms this gives 30000 * 100 / 120000 = 25. The 100L keeps
        // the product in long range.
        return duration > 0 ? (int) (player.getCurrentPosition() * 100L / duration) : 0;
    }

    /** Duration in ms, 0 when nothing is loaded. */
    public static synchronized int getDuration() {
        try {
            // Negative durations, such as when no length is known, are clamped to 0.
            return player == null ? 0 : Math.max(player.getDuration(), 0);
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            try {
                // stop() may throw in states such as not prepared. That is ignored so release()
                // still frees the player.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        paused = false;
    }

    public static void stopPlaying() {
        stop();
    }

    public static void release() {
        stop();
    }
}
