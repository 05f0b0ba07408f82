package com.bellemex.adspace.handlers;

import android.media.MediaPlayer;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.exception.MediaException;
import com.bellemex.internal.interfaces.AdMediaPlayerListener;

/**
 * Abstract Media handler to describe when media is going to be started etc.
 */
public abstract class AdMediaHandler implements AdMediaPlayerListener {

	/**
	 * Video/Audio player src source.
	 */
    protected String mediaSrc;

	/**
	 * Link to parent controller for publishing media errors.
	 */
    private AdSpaceController adSpaceController;

    /**
     * Constructor.
     *
     * @param parentController controller to be notified about media events.
     */
    public AdMediaHandler(final AdSpaceController parentController) {
        // Private, used only for error publishing; subclasses keep their own reference to the same
        // controller.
        adSpaceController = parentController;
    }

    /**
     * Sets all needed fields to null to cleanUp available resources.
     */
    public abstract void cleanUp();

	/**
	 * @return the mediaSrc
	 */
	public String getMediaSrc() {
		return mediaSrc;
	}

    /**
     * @return indicator to find out when its buffering.
     */
    public abstract boolean isBuffering();

    /**
     * @return indicator to find out when PLAYING.
     */
    public abstract boolean isPlaying();

    @Override
    public void onError(final int extra, final int what) {
        String message = "";
        // Switches on the second argument, what. Any value other than the four listed gives an
        // empty message, but the error is still published.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                message = "Bitstream is not supported.";
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                message = "Bitstream is malformed.";
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                message = "File or network related operation error.";
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                message = "Operation timed out.";
                break;
            default:
                break;
        }
        final MediaException mediaException = new MediaException(message);
        adSpaceController.publishErrorRaised(mediaException);
        // Splash ads report the error to the splash dialog and leave ad updates paused. Other ads
        // resume the updates paused in onStart.
        if (adSpaceController.isSplashAd()) {
            adSpaceController.notifyMediaErrorToSplashDialog();
        } else {
            adSpaceController.resumeAdUpdate();
        }
    }

    /**
     * Pause playing the media.
     *
     * @param triggeredByUser flag if the triggered by user.
     */
    public abstract void pause(String triggeredByUser);

    /**
     * Start playing the media.
     *
     * @param sourceType source type for the play.
     */
    public abstract void play(String sourceType);

    /**
     * Resume playing the media.
     *
     * @param triggeredByUser flag if the triggered by user.
     */
	public abstract void resume(String triggeredByUser);

    /**
     * Stops playing the media.
     */
    public abstract void stop();
}
