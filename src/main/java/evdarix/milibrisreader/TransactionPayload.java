package evdarix.milibrisreader;

import android.os.Parcelable;

/** Parcelable payload the reader service takes in one transaction. */
public interface TransactionPayload extends Parcelable {
}
