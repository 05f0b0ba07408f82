package evdarix.milibrisreader;

import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize;
import com.callara.displaysdk.uicomponent.mutebutton.SASMuteController;

/** The ad player's mute control, as the display SDK defines it. */
public interface MuteControllerView extends SASMuteController {
    /** Sets the button to the display SDK's size of the same name. */
    default void setMuteButtonSize(ControlButtonSize size) {
        setMuteButtonSize(SCSButtonSize.valueOf(size.name()));
    }
}
