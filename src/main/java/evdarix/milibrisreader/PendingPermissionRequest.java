package evdarix.milibrisreader;

/** A permission request launched for a fragment: the fragment's id and the request code it used. */
public final class PendingPermissionRequest {
    public final String who;
    public final int requestCode;

    public PendingPermissionRequest(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
