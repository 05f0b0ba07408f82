package evdarix.milibrisreader;

import com.google.android.gms.common.internal.IAccountAccessor;

/** Gives the account a Google Play services client is signed in with. */
public interface AccountAccessor extends IAccountAccessor {
}
