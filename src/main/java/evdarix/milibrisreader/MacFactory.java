package evdarix.milibrisreader;

import com.google.crypto.tink.Mac;
import com.google.crypto.tink.mac.ChunkedMac;
import com.google.crypto.tink.mac.ChunkedMacComputation;
import com.google.crypto.tink.mac.ChunkedMacVerification;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.internal.ChunkedHmacImpl;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/** Makes a Tink MAC from an HMAC key, computing over the whole data at once with Tink's HMAC. */
public enum MacFactory implements com.google.crypto.tink.internal.PrimitiveConstructor.PrimitiveConstructionFunction<HmacKey, Mac> {
    INSTANCE;

    @Override
    public Mac constructPrimitive(HmacKey key) throws GeneralSecurityException {
        final ChunkedMac hmac = new ChunkedHmacImpl(key);
        return new Mac() {
            @Override
            public byte[] computeMac(byte[] data) throws GeneralSecurityException {
                ChunkedMacComputation computation = hmac.createComputation();
                computation.update(ByteBuffer.wrap(data));
                return computation.computeMac();
            }

            @Override
            public void verifyMac(byte[] mac, byte[] data) throws GeneralSecurityException {
                ChunkedMacVerification verification = hmac.createVerification(mac);
                verification.update(ByteBuffer.wrap(data));
                verification.verifyMac();
            }
        };
    }
}
