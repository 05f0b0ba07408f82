package evdarix.milibrisreader;

import com.callara.displaysdk.uicomponent.mutebutton.SASMuteController;

/** The ad player's mute control, as the display SDK defines it. */
public interface MuteController extends SASMuteController, VideoController {
}
