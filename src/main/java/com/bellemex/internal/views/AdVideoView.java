package com.bellemex.internal.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bellemex.internal.device.DeviceInfo;
import com.bellemex.internal.interfaces.AdMediaPlayerListener;
import com.bellemex.internal.managers.WSNotificationManager;
import com.bellemex.internal.util.IOUtils;

import java.io.File;

/**
 * The ad space's video player: plays a video ad (from the media cache when it is there) at the
 * given size or full screen, with a close and a maximize button, and reports playback to the ad's
 * media handler and to the ad server.
 */
public class AdVideoView extends RelativeLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    private final DeviceInfo deviceInfo;
    private final VideoView videoView;
    private final ImageButton closeButton;
    private final ImageButton maximizeButton;
    private AdMediaPlayerListener adMediaHandler;
    private WSNotificationManager notificationManager;
    private boolean isPlayingFromCache = false;
    private boolean isBuffering = false;
    private boolean isRepeat = false;
    private boolean isFullscreen = false;
    private boolean started = false;
    private int videoWidth;
    private int videoHeight;

    public AdVideoView(Context context, DeviceInfo deviceInfo) {
        super(context);
        this.deviceInfo = deviceInfo;
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);

        closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
            }
        });
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(closeButton, closeParams);

        maximizeButton = new ImageButton(context);
        maximizeButton.setImageResource(android.R.drawable.ic_menu_crop);
        maximizeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isFullscreen = !isFullscreen;
                applyVideoSize();
            }
        });
        RelativeLayout.LayoutParams maximizeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        maximizeParams.addRule(ALIGN_PARENT_BOTTOM);
        maximizeParams.addRule(ALIGN_PARENT_RIGHT);
        addView(maximizeButton, maximizeParams);
    }

    private void applyVideoSize() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        params.width = isFullscreen ? deviceInfo.getDeviceWidthInInteger() : videoWidth;
        params.height = isFullscreen ? deviceInfo.getDeviceHeightInInteger() : videoHeight;
        videoView.setLayoutParams(params);
    }

    public void setAdMediaHandler(AdMediaPlayerListener handler) {
        adMediaHandler = handler;
    }

    public void setClosable(boolean closable) {
        closeButton.setVisibility(closable ? View.VISIBLE : View.GONE);
    }

    public void disableMaximizedButton(boolean disable) {
        maximizeButton.setVisibility(disable ? View.GONE : View.VISIBLE);
    }

    public void initNotificationManager(String uuid, String sid, String reqId, String adId, String mediaName,
                                        boolean isRegulatedModeEnabled) {
        notificationManager = new WSNotificationManager(uuid, sid, reqId, adId, mediaName, isRegulatedModeEnabled);
    }

    /**
     * Plays fullPlayerPath; the HTML path names the media to the ad server.
     */
    public void start(String fullPlayerPath, String playerHtmlPath, boolean isRepeat, boolean isFullscreen,
                      int width, int height) {
        this.isRepeat = isRepeat;
        this.isFullscreen = isFullscreen;
        this.videoWidth = width;
        this.videoHeight = height;
        applyVideoSize();
        File cachedFile = IOUtils.getCachedFile(getContext(), fullPlayerPath);
        isPlayingFromCache = cachedFile != null && cachedFile.exists();
        if (isPlayingFromCache) {
            videoView.setVideoPath(cachedFile.getAbsolutePath());
        } else {
            videoView.setVideoURI(Uri.parse(fullPlayerPath));
        }
        started = true;
        isBuffering = true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isBuffering = false;
        mp.setLooping(isRepeat);
        videoView.start();
        if (adMediaHandler != null) {
            adMediaHandler.onStart(isPlayingFromCache);
        }
        if (notificationManager != null) {
            notificationManager.notifyVideoStarted();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        started = false;
        if (notificationManager != null) {
            notificationManager.notifyVideoPlayedToEnd(videoView.getDuration());
        }
        if (adMediaHandler != null) {
            adMediaHandler.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        started = false;
        isBuffering = false;
        if (adMediaHandler != null) {
            adMediaHandler.onError(extra, what);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            isBuffering = true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            isBuffering = false;
        }
        return false;
    }

    public boolean isBuffering() {
        return started && isBuffering;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            if (adMediaHandler != null) {
                adMediaHandler.onPause();
            }
        }
    }

    public void resume() {
        if (started && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    /** Stops playback; the media handler is told only when a video was started. */
    public void stop() {
        if (started) {
            started = false;
            isBuffering = false;
            int position = videoView.getCurrentPosition();
            videoView.stopPlayback();
            if (notificationManager != null) {
                notificationManager.notifyVideoStoped(position);
            }
            if (adMediaHandler != null) {
                adMediaHandler.onStop();
            }
        }
    }

    public void cleanUp() {
        stop();
        adMediaHandler = null;
        notificationManager = null;
    }
}
