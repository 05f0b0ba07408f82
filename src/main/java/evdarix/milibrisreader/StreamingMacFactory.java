package evdarix.milibrisreader;

import com.google.crypto.tink.mac.ChunkedMac;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;

import java.security.GeneralSecurityException;

/** Makes Tink's chunked (streaming) HMAC from an HMAC key. */
public enum StreamingMacFactory implements com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction<HmacKey, ChunkedMac> {
    INSTANCE;

    @Override
    public ChunkedMac constructPrimitive(HmacKey key) throws GeneralSecurityException {
        return new ChunkedHmacImpl(key);
    }
}
