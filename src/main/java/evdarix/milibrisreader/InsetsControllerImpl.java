package evdarix.milibrisreader;

/**
 * Sets how a window's system bars look, whatever the API level: light or dark icons on the
 * status and navigation bars.
 */
public abstract class InsetsControllerImpl {
    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}
