/*
 * Binder-side dispatcher for a face-detector interface that maps transaction codes to abstract
 * methods: 1 calls initialize, 2 calls close, and 3 unmarshals an image wrapper and optional frame
 * metadata, runs detect, and writes the faces back as a typed list. Each handled code writes "no
 * exception" into the reply before any result, and an unknown code returns false.
 */
package evdarix.milibrisreader;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class FaceDetectorStub extends BinderStub implements FaceDetectorService {
    public FaceDetectorStub() {
        super("com.google.mlkit.vision.face.aidls.IFaceDetector");
    }

    @Override // evdarix.milibrisreader.BinderStub
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        if (i == 1) {
            initialize();
            parcel2.writeNoException();
        } else if (i == 2) {
            close();
            parcel2.writeNoException();
        } else {
            if (i != 3) {
                return false;
            }
            // The argument order is fixed: first a strong binder, then an int flag where 0 means
            // null metadata, and only otherwise a FrameMetadataParcel body.
            ObjectWrapper wrapper = ObjectWrapperStub.asInterface(parcel.readStrongBinder());
            Parcelable.Creator<FrameMetadataParcel> creator = FrameMetadataParcel.CREATOR;
            FrameMetadataParcel metadata = (FrameMetadataParcel) (parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel));
            // Bytes left unread after both arguments make the call fail with
            // BadParcelableException before detect runs, so extra arguments can't be ignored
            // silently.
            int dataAvail = parcel.dataAvail();
            if (dataAvail > 0) {
                throw new BadParcelableException(MiscUtils.withPrefix(dataAvail, "Parcel data not fully consumed, unread size: "));
            }
            ArrayList faces = detect(wrapper, metadata);
            parcel2.writeNoException();
            parcel2.writeTypedList(faces);
        }
        return true;
    }
}
