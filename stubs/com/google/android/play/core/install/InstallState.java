// Stand-in for Play in-app updates (com.google.android.play:app-update, not served by the registry):
// the install state an update broadcast carries. No update is ever offered in this build.
package com.google.android.play.core.install;

/** State of an app update's download and install. */
public abstract class InstallState {
    public abstract int installStatus();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();

    public abstract int installErrorCode();

    public abstract String packageName();
}
