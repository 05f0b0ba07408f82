/*
 * Plays one ad audio source at a time through a single MediaPlayer, preferring a cached local file
 * over streaming the URL. It reports start, stop and completion to an optional listener and
 * playback events to an optional WSNotificationManager. play() sets the data source and prepares
 * asynchronously; onPrepared then seeks to the saved position, starts, and records the duration.
 * Completion, errors and stop() release the player and close the file stream, and the next play()
 * creates a fresh player. Public methods and the prepared, completion and error callbacks
 * synchronize on this instance.
 */
package com.bellemex.internal.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.bellemex.internal.interfaces.AdMediaPlayerListener;
import com.bellemex.internal.managers.WSNotificationManager;
import com.bellemex.internal.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener , MediaPlayer.OnInfoListener{

	private static final String LOG = AudioPlayer.class.getSimpleName();

	private Context audioContext;

	private MediaPlayer mediaPlayer;

	private String audioSrc;
	
	/**
	 * Set and cleared only by onInfo from the player's buffering start and end events.
	 */
	private boolean isBuffering = false;
	
	private boolean isPlayingFromCache = false;

	/**
	 * Position in milliseconds that onPrepared seeks to; pause() saves it and play() resets it to
	 * 0 when the source changes.
	 */
	private int currentPosition = 0;
	
	/**
	 * Taken from the player in onPrepared and sent, converted to seconds, with the played-to-end
	 * notification.
	 */
	private int audioDuration = 0;

	private WSNotificationManager notificationManager;
	
	private AdMediaPlayerListener audioPlayerListener;
	
	/**
	 * Kept open while the player reads from its file descriptor; closed only on completion, error
	 * or stop().
	 */
	private FileInputStream fileInputStream;

	public AudioPlayer(Context context) {
		audioContext = context;
		initAudioPlayer();
	}
	
	private void closeFileInputStream() {
		if (fileInputStream != null) {
			try {
				fileInputStream.close();
				fileInputStream = null;
			} catch (IOException exception) {
				// don't perform any action
			}
		}
	}

	/**
	 * Does nothing while a player exists. Clearing audioSrc makes the next play() start from
	 * position 0, even for the same source.
	 */
	private void initAudioPlayer() {
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnInfoListener(this);
			audioSrc = null;
		}
	}

	/**
	 * stop() can throw when the player is not in a playable state; the exception is ignored so
	 * that release, stream closing and onComplete still happen.
	 */
	private void publishAudioCompleted() {
		try {
			mediaPlayer.stop();
		} catch (Exception e) {
		}
		releaseMediaPlayer();
		closeFileInputStream();
		
		if (audioPlayerListener != null) {
			audioPlayerListener.onComplete();
		}
	}

	private void publishAudioStarted() {
		if (audioPlayerListener != null) {
			audioPlayerListener.onStart(isPlayingFromCache);
		}
	}

	private void publishAudioStoped() {
		if (audioPlayerListener != null) {
			final AdMediaPlayerListener listener = audioPlayerListener;
			listener.onStop();
		}
	}

	private void releaseMediaPlayer() {
		synchronized (this) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}
	
	/**
	 * The stream is stored in a field because it must stay open for as long as the player uses its
	 * descriptor.
	 */
	private void setDataSourceFile(File mediaFile) throws IOException {
		fileInputStream = new FileInputStream(mediaFile);
        mediaPlayer.setDataSource(fileInputStream.getFD());
	}
	
	private void setDataSourceUri(Uri uri) throws IOException {
		mediaPlayer.setDataSource(audioContext, uri);
	}
	
	public synchronized int getCurrentPosition() {
		return (mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0);
	}
	
	public synchronized int getDuration() {
		return (mediaPlayer != null ? mediaPlayer.getDuration() : 0);
	}
	
	/**
	 * The last argument is passed on as the notification manager's regulated-mode flag.
	 */
	public synchronized void initNotificationManager(String uuid, String sessionId, String reqId, String adId, String mediaId, boolean createSha1) {
		notificationManager = new WSNotificationManager(uuid, sessionId, reqId, adId, mediaId, createSha1);
	}
	
	public synchronized boolean isBuffering() {
		return isBuffering;
	}

	public synchronized boolean isPlaying() {
		return ((mediaPlayer != null) ? mediaPlayer.isPlaying() : false);
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		synchronized (this) {
			publishAudioCompleted();
			if (notificationManager != null) {
				notificationManager.notifyAudioPlayedToEnd(audioDuration);
			}
		}
	}

	/**
	 * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion;
	 * the listener still gets onComplete.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		synchronized (this) {
			publishAudioCompleted();
			return true;
		}
	}
	
	/**
	 * Not synchronized, and returns false so the info event is not marked as consumed.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			isBuffering = true;
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			isBuffering = false;
		}

		return false;
	}

	/**
	 * The seek resumes a saved position; for a new source currentPosition is 0 and playback starts
	 * from the beginning.
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
		synchronized (this) {
			player.seekTo(currentPosition);
			player.start();
			publishAudioStarted();
			audioDuration = player.getDuration();
		}
	}
	
	/**
	 * An empty src stops and releases the player; a src matching the current one (ignoring case)
	 * pauses and saves the position; any other src is ignored. The position is passed in
	 * milliseconds and sent as seconds.
	 */
	public synchronized void pause(String src) {
		if (mediaPlayer != null) {
			try {
				if (src.length() == 0) {
					stop();
				} else if (audioSrc != null && audioSrc.equalsIgnoreCase(src)) {
					mediaPlayer.pause();
					int audioPosition = getCurrentPosition();
					currentPosition = audioPosition;
					if (notificationManager != null) {
						notificationManager.notifyAudioPaused(audioPosition);
					}
				}
			} catch (IllegalStateException e) {
			}
		}
	}
	
	/**
	 * If audio is playing, stop() releases the player and sends onStop, a new player is created,
	 * and the recursive call finds it idle, so recursion goes only one level deep. With no player,
	 * one is created and the call repeats. Any failure while setting up is reported through
	 * publishAudioCompleted.
	 */
	public synchronized void play(String src, String suid) {
		if (mediaPlayer != null) {
			try {
				
				if (isPlaying()) {
					stop();
					initAudioPlayer();
					play(src, suid);
					return;
				}
				
				// The saved position is kept only when the same source (ignoring case) is played
				// again.
				if (audioSrc == null || !audioSrc.equalsIgnoreCase(src)) {
					currentPosition = 0;
				}
				audioSrc = src;
				
				File cachedFile = IOUtils.getCachedFile(audioContext, src);
				
				if (cachedFile != null && cachedFile.exists()) {
					setDataSourceFile(cachedFile);
					isPlayingFromCache = true;
				} else {
					setDataSourceUri(Uri.parse(src));
					isPlayingFromCache = false;
				}
				
				mediaPlayer.prepareAsync();

				// The start notification is sent once preparation is requested, before onPrepared
				// actually starts playback.
				if (notificationManager != null) {
					notificationManager.notifyAudioStarted();
				}
			} catch (Exception e) {
				publishAudioCompleted();
			}
		} else {
			initAudioPlayer();
			play(src, suid);
		}
	}

	/**
	 * Returns the player to its idle state without releasing it, so a new data source can be set
	 * on it.
	 */
	public synchronized void reset() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
		}
	}

	public synchronized void resume(String src) {
		if (mediaPlayer != null) {
			try {
				// Resumes only the current source when it is not playing and a position above 0
				// was saved; a pause at position 0 cannot be resumed here. No notification is
				// sent.
				if (audioSrc != null && audioSrc.equalsIgnoreCase(src) && (mediaPlayer.isPlaying() == false) && (currentPosition > 0)) {
					mediaPlayer.seekTo(currentPosition);
					mediaPlayer.start();
				}
			} catch (Exception exception) {
			}
		}
	}

	public synchronized void setMediaPlayerListener(AdMediaPlayerListener listener) {
		audioPlayerListener = listener;
	}

	/**
	 * audioSrc and currentPosition remain, but the next play() creates a new player, which clears
	 * audioSrc and restarts from 0.
	 */
	public synchronized void stop() {
		releaseMediaPlayer();
		closeFileInputStream();
		publishAudioStoped();
	}
}
