package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guards that an entry's name, timestamp and count come back whole from its parcel. */
@RunWith(RobolectricTestRunner.class)
public class ParcelableEntryTest {
    @Test
    public void roundTripsThroughParcel() {
        Parcel parcel = Parcel.obtain();
        new ParcelableEntry("opens", 1700000000000L, 3).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ParcelableEntry read = ParcelableEntry.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("opens", read.name);
        assertEquals(1700000000000L, read.timestamp);
        assertEquals(3, read.count);
    }
}
