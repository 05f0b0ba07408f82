/*
 * Binder interface through which file transfers are requested, received files are delivered and
 * status updates are reported.
 */
package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;

public interface FileTransferListener extends IInterface {
    void transferFile(ParcelFileDescriptor file, TransferRequest request);

    void onFileReceived(ParcelFileDescriptor file);

    void onStatus(TransferStatus status);
}
