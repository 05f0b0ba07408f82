package evdarix.milibrisreader;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * Posted on the service's main thread (variant 23): gives the media session token to the browser
 * service, which passes it on to connected and future clients.
 */
public final class TokenSetter implements Runnable {
    public final int variant;
    public final ServiceImpl impl;
    public final MediaSessionCompat.Token token;

    public TokenSetter(int variant, ServiceImpl impl, MediaSessionCompat.Token token, boolean notifyOnly) {
        this.variant = variant;
        this.impl = impl;
        this.token = token;
    }

    @Override
    public void run() {
        ((MediaServiceBase) impl.service).setSessionToken(token);
    }
}
