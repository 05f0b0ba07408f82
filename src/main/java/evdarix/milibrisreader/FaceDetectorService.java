package evdarix.milibrisreader;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

/** The face detector of the vision service: set up, run on one frame, and closed. */
public interface FaceDetectorService extends IInterface {
    void initialize() throws RemoteException;

    void close() throws RemoteException;

    ArrayList detect(ObjectWrapper frame, FrameMetadataParcel metadata) throws RemoteException;
}
