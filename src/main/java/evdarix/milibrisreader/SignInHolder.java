package evdarix.milibrisreader;

import java.util.Set;

/** A sign-in in progress: the session it signs in, the sign-in client and the scopes asked for. */
public final class SignInHolder {
    public final ClientSession session;
    public final Client client;
    public final Set scopes;

    public SignInHolder(ClientSession session, Client client, Set scopes) {
        this.session = session;
        this.client = client;
        this.scopes = scopes;
    }
}
