package evdarix.milibrisreader;

/** The fullscreen button of a video player: tells its listener when the user asks for the other state. */
public class FullscreenVideoController {
    /** Whether the player is fullscreen. */
    public boolean H;
    private SingleArgFunction fullscreenControllerListener;

    public SingleArgFunction getFullscreenControllerListener() {
        return fullscreenControllerListener;
    }

    public void setFullscreenControllerListener(SingleArgFunction listener) {
        fullscreenControllerListener = listener;
    }
}
