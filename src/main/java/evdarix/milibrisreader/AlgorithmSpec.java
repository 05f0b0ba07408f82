/*
 * Abstract contract for an algorithm that parses a message from bytes, normalizes and validates
 * it, then encrypts, decrypts and verifies key objects. The constructor records a Class in type.
 * getDefaults and getAttributes return the shared immutable empty map unless a subclass overrides
 * them, so callers must not add entries to their result.
 */
package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Collections;
import java.util.Map;

public abstract class AlgorithmSpec {
    public final Class type;
    public AlgorithmSpec(Class clazz) {
        type = clazz;
    }
    public abstract ProtoMessage normalize(ProtoMessage format);
    public abstract ProtoMessage parse(ByteSequence bytes) throws ProtoParseException;
    public abstract void validate(ProtoMessage format) throws InvalidAlgorithmParameterException;
    public abstract KeyProto encrypt(KeyProto plaintext) throws InvalidAlgorithmParameterException, InvalidKeyException;
    public abstract KeyProto decrypt(KeyInput ciphertext);
    public Map getDefaults() {
        return Collections.EMPTY_MAP;
    }
    public Map getAttributes() throws GeneralSecurityException {
        return Collections.EMPTY_MAP;
    }
    public abstract void verify(KeyProto data) throws GeneralSecurityException;
}
