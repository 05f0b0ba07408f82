package evdarix.milibrisreader;

import android.media.MediaDrmException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The DRM system a player decrypts protected media with: sessions, key requests and provisioning. */
public interface DrmBridge {
    void setEventListener(MultiRoleHolder listener);

    byte[] openSession() throws MediaDrmException;

    void closeSession(byte[] sessionId);

    NamedPayload getKeyRequest(byte[] scope, List schemeData, int keyType, HashMap optionalParameters);

    byte[] provideKeyResponse(byte[] scope, byte[] response);

    ProvisionRequest getProvisionRequest();

    void provideProvisionResponse(byte[] response);

    Map queryKeyStatus(byte[] sessionId);

    boolean requiresSecureDecoder(String mimeType, byte[] sessionId);

    void restoreKeys(byte[] sessionId, byte[] keySetId);

    CryptoConfig createCryptoConfig(byte[] sessionId);

    int getCryptoType();

    void release();
}
