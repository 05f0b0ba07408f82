package evdarix.milibrisreader;

import com.google.android.gms.common.ConnectionResult;

/** The answer to a sign-in: its result and, on success, the resolved account. */
public final class SignInResponse {
    public final ConnectionResult result;
    public final ResolveAccountResponse resolveAccount;

    public SignInResponse(ConnectionResult result, ResolveAccountResponse resolveAccount) {
        this.result = result;
        this.resolveAccount = resolveAccount;
    }
}
