/*
 * Holds an ID3 MLLT (MPEG location lookup table) frame and makes it Parcelable. Both constructors
 * fill the same five fields. The Parcel constructor reads them in the order writeToParcel writes
 * them: reference spacing, the two bit widths, then the byte and millisecond deviation arrays.
 * equals and hashCode use the same five fields and compare arrays by their contents.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class MlltTagFrame extends ParcelableString2 {
    /**
     * Parcel readers find this type's creator through this field, which the Parcelable contract
     * requires to be public, static and named CREATOR.
     */
    public static final Parcelable.Creator<MlltTagFrame> CREATOR = new FrameCreator(29);
    public final int bitsForMillisecondsDeviation;
    /**
     * Both arrays are stored as given, without a copy, so a caller that changes an array also
     * changes this frame's equality and hash.
     */
    public final int[] bytesDeviations;
    public final int[] millisecondsDeviations;
    public final int bytesBetweenReferences;
    public final int bitsForBytesDeviation;

    public MlltTagFrame(int bytesBetweenReferences, int bitsForBytesDeviation, int[] bytesDeviations, int[] millisecondsDeviations, int bitsForMillisecondsDeviation) {
        super("MLLT");
        this.bytesBetweenReferences = bytesBetweenReferences;
        this.bitsForBytesDeviation = bitsForBytesDeviation;
        this.bitsForMillisecondsDeviation = bitsForMillisecondsDeviation;
        this.bytesDeviations = bytesDeviations;
        this.millisecondsDeviations = millisecondsDeviations;
    }

    /**
     * The reads must stay in writeToParcel's order; the first three are all ints, so swapping two
     * of them would mix up fields without any error.
     */
    public MlltTagFrame(Parcel parcel) {
        super("MLLT");
        this.bytesBetweenReferences = parcel.readInt();
        this.bitsForBytesDeviation = parcel.readInt();
        this.bitsForMillisecondsDeviation = parcel.readInt();
        this.bytesDeviations = parcel.createIntArray();
        this.millisecondsDeviations = parcel.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        // Uses an exact class check, so an object of any other type is unequal.
        if(other == null || MlltTagFrame.class != other.getClass()) {
            return false;
        }

        MlltTagFrame mlltFrame = (MlltTagFrame)other;

        return this.bytesBetweenReferences == mlltFrame.bytesBetweenReferences &&
                this.bitsForBytesDeviation == mlltFrame.bitsForBytesDeviation &&
                this.bitsForMillisecondsDeviation == mlltFrame.bitsForMillisecondsDeviation &&
                Arrays.equals(this.bytesDeviations, mlltFrame.bytesDeviations) &&
                Arrays.equals(this.millisecondsDeviations, mlltFrame.millisecondsDeviations);
    }

    @Override
    public int hashCode() {
        // Folds the fields as h*31 + field, starting from 17; with all ints zero and both arrays
        // null (array hash 0), the result is 17*31^5 = 486695567.
        return ((((((17 * 31 + this.bytesBetweenReferences) * 31 + this.bitsForBytesDeviation) * 31 + this.bitsForMillisecondsDeviation) * 31 + Arrays.hashCode(this.bytesDeviations)) * 31) + Arrays.hashCode(this.millisecondsDeviations));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(this.bytesBetweenReferences);
        parcel.writeInt(this.bitsForBytesDeviation);
        parcel.writeInt(this.bitsForMillisecondsDeviation);
        // Each array is written with its length first; a null array is restored as null by
        // createIntArray.
        parcel.writeIntArray(this.bytesDeviations);
        parcel.writeIntArray(this.millisecondsDeviations);
    }
}
