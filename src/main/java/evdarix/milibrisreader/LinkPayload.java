package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

/** The dynamic link data an opening intent carries, read in the link library's own parcel form. */
public final class LinkPayload {
    public static final Parcelable.Creator<LinkPayload> CREATOR = new Parcelable.Creator<LinkPayload>() {
        @Override
        public LinkPayload createFromParcel(Parcel source) {
            return new LinkPayload(DynamicLinkData.CREATOR.createFromParcel(source));
        }

        @Override
        public LinkPayload[] newArray(int size) {
            return new LinkPayload[size];
        }
    };

    public final DynamicLinkData data;
    /** The deep link the dynamic link leads to. */
    public final String url;

    public LinkPayload(DynamicLinkData data) {
        this.data = data;
        this.url = data.zzd();
    }
}
