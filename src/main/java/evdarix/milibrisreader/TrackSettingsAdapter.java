package evdarix.milibrisreader;

/** The text-track list of a player's settings dialog, bound to the dialog's controller. */
public final class TrackSettingsAdapter {
    // No file creates this list; only the click that turns text tracks off reads its controller.
    public SettingsDialogController d;
}
