/*
 * Parcelable reward made of a type string and an integer amount, built from the first element of a
 * JSON array and written with the safe-parcel header layout. equals and hashCode both use type and
 * amount together.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.json.JSONArray;

public final class RewardBalance extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RewardBalance> CREATOR = new SafeParcelCreator(10);
    public final int amount;
    public final String type;

    public RewardBalance(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /**
     * Returns null for a null or empty array. Otherwise it reads rb_type and rb_amount from
     * element 0, using opt defaults for missing keys. A non-object first element raises a
     * JSONException, which is rethrown unchecked.
     */
    public static RewardBalance fromJson(JSONArray jSONArray) {
        RewardBalance rewardBalance = null;
        try {
            if (jSONArray == null) {
                return null;
            }
            if (jSONArray.length() != 0) {
                rewardBalance = new RewardBalance(jSONArray.getJSONObject(0).optString("rb_type"), jSONArray.getJSONObject(0).optInt("rb_amount"));
            }
            return rewardBalance;
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RewardBalance)) {
            return false;
        }
        RewardBalance rewardBalance = (RewardBalance) obj;
        return ObjectsHelper.equal(this.type, rewardBalance.type) && ObjectsHelper.equal(this.amount, rewardBalance.amount);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.type, Integer.valueOf(this.amount)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position is needed to finish the header once all fields are written.
        int header = ParcelWriter2.beginObjectHeader(20293, parcel);
        ParcelWriter2.writeString(parcel, 2, this.type);
        // Field 3 carries a 4-byte int, so its header declares size 4 before the raw value is
        // written.
        ParcelWriter2.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.amount);
        ParcelWriter2.finishObjectHeader(header, parcel);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
