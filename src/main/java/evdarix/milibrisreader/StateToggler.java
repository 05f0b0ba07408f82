package evdarix.milibrisreader;

/** A view part that can be shown or hidden. */
public interface StateToggler {
    void setVisible(boolean visible);
}
