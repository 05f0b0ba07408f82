/*
 * Parcelable that holds three strings and writes them as fields 1, 2 and 3 inside one object
 * header. The header is begun before the fields and finished after them. CREATOR is a
 * VersionCreator built with kind 19.
 */
package evdarix.milibrisreader;

import android.os.Parcel;
import android.os.Parcelable;

public final class TripleStringParcel extends AbstractSafeParcelable
{
  public static final Parcelable.Creator<TripleStringParcel> CREATOR = new VersionCreator(19);
  public final String label;
  public final String source;
  public final String token;
  
  public TripleStringParcel(String label, String source, String token)
  {
    this.label = label;
    this.source = source;
    this.token = token;
  }
  
  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    // The position returned here must be handed to finishObjectHeader after the last field, which
    // closes the header.
    int header = ParcelWriter2.beginObjectHeader(20293, parcel);
    ParcelWriter2.writeString(parcel, 1, label);
    ParcelWriter2.writeString(parcel, 2, source);
    ParcelWriter2.writeString(parcel, 3, token);
    ParcelWriter2.finishObjectHeader(header, parcel);
  }
}
