package evdarix.milibrisreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Guards that a rewarded ad's balance is read from the first JSON entry and survives the parcel. */
@RunWith(RobolectricTestRunner.class)
public class RewardBalanceTest {
    @Test
    public void readsFirstEntryAndRoundTripsThroughParcel() throws Exception {
        RewardBalance balance = RewardBalance.fromJson(new JSONArray(
                "[{\"rb_type\":\"coins\",\"rb_amount\":5},{\"rb_type\":\"gems\",\"rb_amount\":9}]"));
        assertEquals(new RewardBalance("coins", 5), balance);
        assertEquals(new RewardBalance("", 0), RewardBalance.fromJson(new JSONArray("[{}]")));
        assertNull(RewardBalance.fromJson(new JSONArray()));
        assertNull(RewardBalance.fromJson(null));

        Parcel parcel = Parcel.obtain();
        balance.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(balance, RewardBalance.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
