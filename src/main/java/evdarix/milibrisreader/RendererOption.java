package evdarix.milibrisreader;

/** The playback speeds offered in the video settings popup, with the one now in use. */
public class RendererOption {
    public final SettingsDialogController controller;
    public final float[] options;
    public int selectedIndex;

    public RendererOption(SettingsDialogController controller, float[] options) {
        this.controller = controller;
        this.options = options;
    }
}
