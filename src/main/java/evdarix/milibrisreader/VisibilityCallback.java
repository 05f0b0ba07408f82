package evdarix.milibrisreader;

/** Told when a screen becomes visible to the user or stops being visible. */
public interface VisibilityCallback {
    void onChanged(boolean visible);
}
