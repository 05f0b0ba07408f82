package evdarix.milibrisreader;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parcel creator shared by several parcelables; {@code index} picks the type: 2 {@link LatLng2},
 * 14 {@link TimeSpan}, 17 {@link CommentFrame2}, 20 {@link PointFParcelable} (safe-parcel fields
 * 2 points, 3 flags), 25 {@link ComplexTransform}.
 */
public final class IndexedCreator implements Parcelable.Creator {
    public final int index;

    public IndexedCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (this.index) {
            case 2:
                return new LatLng2(parcel);
            case 14:
                return new TimeSpan(parcel.readLong(), parcel.readLong());
            case 17:
                return new CommentFrame2(parcel);
            case 20:
                return readPoints(parcel);
            case 25:
                return readTransform(parcel);
            default:
                throw new IllegalStateException("No parcelable for index " + this.index);
        }
    }

    private static PointFParcelable readPoints(Parcel parcel) {
        int end = readHeader(parcel, true);
        end += parcel.dataPosition();
        PointF[] points = null;
        int flags = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int size = (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
            int start = parcel.dataPosition();
            switch (header & 0xFFFF) {
                case 2:
                    points = size == 0 ? null : parcel.createTypedArray(PointF.CREATOR);
                    break;
                case 3:
                    flags = parcel.readInt();
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(start + size);
        }
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
        return new PointFParcelable(points, flags);
    }

    /** Reads the object header and returns the size of its body. */
    private static int readHeader(Parcel parcel, boolean object) {
        int header = parcel.readInt();
        if (object && (header & 0xFFFF) != 20293) {
            throw new IllegalStateException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        return (header >>> 16) == 0xFFFF ? parcel.readInt() : header >>> 16;
    }

    private static ComplexTransform readTransform(Parcel parcel) {
        String base = parcel.readString();
        List<String> transformations = parcel.createStringArrayList();
        Interceptors size = parcel.readParcelable(Interceptors.class.getClassLoader());
        int count = parcel.readInt();
        Map<String, String> parameters = new LinkedHashMap<>(count);
        for (int i = 0; i < count; i++) {
            parameters.put(parcel.readString(), parcel.readString());
        }
        return new ComplexTransform(base, transformations, size, parameters);
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.index) {
            case 2:
                return new LatLng2[size];
            case 14:
                return new TimeSpan[size];
            case 17:
                return new CommentFrame2[size];
            case 20:
                return new PointFParcelable[size];
            default:
                return new ComplexTransform[size];
        }
    }
}
