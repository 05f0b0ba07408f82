/*
 * Requests and releases Android audio focus for a player, and lowers the player's volume while
 * focus is in state 3. setAudioAttributes derives focusGain from the attributes' usage,
 * updateFocus requests focus and turns the outcome into a play command, and abandonFocus releases
 * whatever is held. Before API 26 the request goes through the listener; from API 26 on it goes
 * through a cached AudioFocusRequest. setFocusState keeps focusState and volumeMultiplier in step
 * and asks the player to reapply its volume. A request is only made when focusGain is 1, so
 * setAudioAttributes must run first.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

public final class AudioFocusManager {
    public final AudioFocusListener focusListener;
    /**
     * 0 means no focus held and 1 means focus held; state 3 is the only one that lowers the volume
     * multiplier.
     */
    public int focusState;
    /**
     * Starts at 1.0 and becomes 0.2 only while focusState is 3.
     */
    public float volumeMultiplier;
    public PlayerReference player;
    public final AudioManager audioManager;
    public AudioAttributesConfig audioAttributes;
    /**
     * Stays 0 when the attributes are null or their usage has no mapping, and any value other than
     * 1 stops updateFocus from requesting focus.
     */
    public int focusGain;
    /**
     * Built on the first request from API 26 on and then reused, so it keeps the focusGain it was
     * built with.
     */
    public AudioFocusRequest focusRequest;

    public AudioFocusManager(Context context, Handler eventHandler, PlayerReference player) {
        super();
        this.volumeMultiplier = 1.0f;
        this.audioManager = (AudioManager)context.getApplicationContext().getSystemService("audio");
        this.audioManager.getClass();
        this.player = player;
        this.focusListener = new AudioFocusListener(this, eventHandler, 0);
        this.focusState = 0;
    }

    public
    final void abandonFocus() {
        // With no focus held there is nothing to release, so the system is not called.
        if(this.focusState == 0) {
            return;
        }

        // Before API 26 focus is tied to the listener; from 26 on only a request built by
        // updateFocus can be abandoned, so a null request skips the call.
        if(DeviceInfo.SDK_INT < Build.VERSION_CODES.O) {
            this.audioManager.abandonAudioFocus(this.focusListener);
        } else if(this.focusRequest != null) {
            this.audioManager.abandonAudioFocusRequest(this.focusRequest);
        }

        // Returning to state 0 also restores the multiplier to 1.0 if it was ducked.
        this.setFocusState(0);
    }

    public final void setFocusState(int i) {
        if(this.focusState != i) {
            this.focusState = i;
            // Only state 3 ducks: entering 3 makes the multiplier 0.2, and moving on to 0 or 1
            // restores 1.0.
            float newVolumeMultiplier = i == 3 ? 0.2f : 1.0f;
            // The player's volume is only reapplied when the multiplier really changes; a move
            // from 0 to 1, for example, keeps 1.0 and leaves the player untouched.
            if(this.volumeMultiplier != newVolumeMultiplier) {
                this.volumeMultiplier = newVolumeMultiplier;
                if(this.player != null) {
                    PlayerImpl playerImpl = this.player.impl;
                    playerImpl.setVolumeInternal(1, 2, playerImpl.volume * playerImpl.volumeControl.volumeMultiplier);
                }
            }
        }
    }

    /**
     * Always releases focus, then returns 1 when command is true and -1 otherwise; playWhenReady
     * plays no part in the result.
     */
    public final int onCommand(int playWhenReady, boolean command) {
        this.abandonFocus();
        if(command) {
            return 1;
        }

        return -1;
    }

    /** Media and game usages ask for full focus, speech for a transient one, anything else none. */
    public final void setAudioAttributes(AudioAttributesConfig attributes) {
        // The same instance needs no recomputation of the gain.
        if(attributes == this.audioAttributes) {
            return;
        }
        this.audioAttributes = attributes;
        int usage = attributes == null ? -1 : attributes.usage;
        // Numerically, usages 0, 1 and 14 give 1, usage 16 gives 4, usages 2, 3 and 4 through 13
        // give 3, and anything else gives 0; for example, usage 5 gives 3.
        this.focusGain = usage == 0 || usage == 1 || usage == 14 ? 1
                : usage == 16 ? 4 : usage == 2 || usage == 3 || (usage >= 4 && usage <= 13) ? 3 : 0;
    }

    /** Returns 1 to play, 0 to wait and -1 not to play, as the player's command. */
    public final int updateFocus(int playbackState, boolean playWhenReady) {
        // State 1, or any gain other than 1, means no focus is wanted: focus is released and the
        // result follows playWhenReady alone.
        if(playbackState == 1 || this.focusGain != 1) {
            this.abandonFocus();
            return playWhenReady ? 1 : -1;
        }
        if(!playWhenReady) {
            return -1;
        }
        // Focus is already held, so no second request is made.
        if(this.focusState == 1) {
            return 1;
        }
        int result;
        if(DeviceInfo.SDK_INT < Build.VERSION_CODES.O) {
            result = this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, this.focusGain);
        } else {
            if(this.focusRequest == null) {
                this.focusRequest = new AudioFocusRequest.Builder(this.focusGain)
                        .setOnAudioFocusChangeListener(this.focusListener).build();
            }
            result = this.audioManager.requestAudioFocus(this.focusRequest);
        }
        // 1 is AudioManager's value for a granted request; any other answer is treated as having
        // no focus.
        if(result == 1) {
            this.setFocusState(1);
            return 1;
        }
        this.setFocusState(0);
        return -1;
    }
}
