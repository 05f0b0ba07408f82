package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guards that a tagged parcelable's two ints and label come back whole from its parcel. */
@RunWith(RobolectricTestRunner.class)
public class TaggedParcelableTest {
    @Test
    public void roundTripsThroughParcel() {
        Parcel parcel = Parcel.obtain();
        new TaggedParcelable(7, -2, "tag").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TaggedParcelable read = TaggedParcelable.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(7, read.firstInt);
        assertEquals(-2, read.secondInt);
        assertEquals("tag", read.label);
    }
}
