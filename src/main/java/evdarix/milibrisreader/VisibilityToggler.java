package evdarix.milibrisreader;

/** A view part that can be shown or hidden. */
public interface VisibilityToggler {
    void setVisible(boolean visible);
}
