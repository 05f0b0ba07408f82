/*
 * Abstract parcelable holder of one string that reports no special contents and prints as its
 * text.
 */
package evdarix.milibrisreader;

public abstract class ParcelableString2 implements ParcelableValue {
    public final String text;

    public ParcelableString2(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
