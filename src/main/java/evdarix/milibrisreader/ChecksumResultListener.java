package evdarix.milibrisreader;

import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Receives the checksums the package manager computed for an APK and completes the future with
 * the first SHA-256 one as hex text, or with null when there is none.
 */
public final class ChecksumResultListener implements PackageManager.OnChecksumsReadyListener {
    public final ChecksumFuture future;

    public ChecksumResultListener(ChecksumFuture future) {
        this.future = future;
    }

    @Override
    public void onChecksumsReady(List<ApkChecksum> checksums) {
        for (ApkChecksum checksum : checksums) {
            if (checksum.getType() == 8) {
                StringBuilder hex = new StringBuilder();
                for (byte b : checksum.getValue()) {
                    hex.append(String.format("%02x", b));
                }
                future.complete(hex.toString());
                return;
            }
        }
        future.complete(null);
    }
}
