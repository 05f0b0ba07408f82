package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The request settings handed to the ads settings manager across its binder: the child-directed
 * and under-age-of-consent tags, as safe-parcel fields 1 and 2.
 */
public final class AdSettingsParcel implements Parcelable {
    public static final Creator<AdSettingsParcel> CREATOR = new Creator<AdSettingsParcel>() {
        @Override
        public AdSettingsParcel createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            int childDirected = 0;
            int underAgeOfConsent = 0;
            while (in.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(in);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        childDirected = SafeParcelReader.readInt(in, header);
                        break;
                    case 2:
                        underAgeOfConsent = SafeParcelReader.readInt(in, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(in, header);
                }
            }
            SafeParcelReader.ensureAtEnd(in, end);
            return new AdSettingsParcel(childDirected, underAgeOfConsent);
        }

        @Override
        public AdSettingsParcel[] newArray(int size) {
            return new AdSettingsParcel[size];
        }
    };

    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;

    public AdSettingsParcel(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, tagForChildDirectedTreatment);
        SafeParcelWriter.writeInt(dest, 2, tagForUnderAgeOfConsent);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
