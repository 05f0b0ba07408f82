package evdarix.milibrisreader;

/** Something that can be switched on again once a delay has run out. */
public interface ToggleController {
    void setEnabled(boolean enabled);
}
