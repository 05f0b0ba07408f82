/*
 * Parcelable response carrying a version code, an account-accessor binder, a ConnectionResult and
 * two flags. writeToParcel stores them as numbered fields inside one object header, and CREATOR
 * reads parcels back. equals compares the ConnectionResult and the accessors behind the binders,
 * not the version code or the flags.
 */
package evdarix.milibrisreader;

import com.google.android.gms.common.internal.IAccountAccessor;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class ResolveAccountResponse extends AbstractSafeParcelable {

    public final IBinder accountAccessorBinder;

    public final ConnectionResult connectionResult;
    public final boolean fromCrossClientAuth;
    public final boolean saveDefaultAccount;
    public final int versionCode;

    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new VersionCreator(4);

    public ResolveAccountResponse(int versionCode, IBinder accountAccessorBinder, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null is rejected before the identity check.
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolveAccountResponse)) {
            return false;
        }
        ResolveAccountResponse other = (ResolveAccountResponse) obj;
        // connectionResult must be non-null here, or equals throws.
        if (!this.connectionResult.equals(other.connectionResult)) {
            return false;
        }
        IAccountAccessor otherAccessor = null;
        IBinder binder = this.accountAccessorBinder;
        IAccountAccessor accessor;
        // A null binder yields a null accessor, so two responses without binders can still compare
        // equal.
        if (binder == null) {
            accessor = null;
        } else {
            // In the same process queryLocalInterface returns the local object; otherwise
            // Stub.asInterface wraps the binder in a proxy.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            accessor = localInterface instanceof IAccountAccessor ? (IAccountAccessor) localInterface
                    : IAccountAccessor.Stub.asInterface(binder);
        }
        IBinder otherBinder = other.accountAccessorBinder;
        if (otherBinder != null) {
            IInterface localInterface = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            otherAccessor = localInterface instanceof IAccountAccessor ? (IAccountAccessor) localInterface
                    : IAccountAccessor.Stub.asInterface(otherBinder);
        }
        return ObjectsHelper.equal(accessor, otherAccessor);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here goes to finishObjectHeader, so every field write must fall
        // between the two calls.
        int headerPosition = ParcelWriter2.beginObjectHeader(20293, parcel);
        // Field 1 is declared as 4 bytes before the raw int is written.
        ParcelWriter2.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter2.writeIBinder(parcel, 2, this.accountAccessorBinder);
        ParcelWriter2.writeParcelable(parcel, 3, this.connectionResult, flags);
        ParcelWriter2.writeHeader(parcel, 4, 4);
        // Booleans are written as ints, 1 for true and 0 for false, in fields 4 and 5.
        parcel.writeInt(this.saveDefaultAccount ? 1 : 0);
        ParcelWriter2.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.fromCrossClientAuth ? 1 : 0);
        ParcelWriter2.finishObjectHeader(headerPosition, parcel);
    }
}
