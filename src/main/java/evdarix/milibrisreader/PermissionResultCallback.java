package evdarix.milibrisreader;

/** Receives the result of a permission request launched by a screen. */
public interface PermissionResultCallback {
    void onRequestPermissionsResult(Object result);
}
