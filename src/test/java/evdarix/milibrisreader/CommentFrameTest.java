package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guards that a comment frame's language, description and text come back whole from its parcel. */
@RunWith(RobolectricTestRunner.class)
public class CommentFrameTest {
    @Test
    public void roundTripsThroughParcel() {
        Parcel parcel = Parcel.obtain();
        new CommentFrame("fra", "iTunNORM", "text").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CommentFrame read = CommentFrame.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("fra", read.language);
        assertEquals("iTunNORM", read.description);
        assertEquals("text", read.text);
    }
}
