/*
 * Encrypts each message under a freshly encapsulated shared secret. The encapsulation secret is
 * turned into an AEAD key and a 12-byte base nonce through labelled extract and expand steps.
 * Every label is bound to a suite id built from the KEM, KDF and AEAD ids. The plaintext is sealed
 * with empty associated data, and the encapsulation prefix is placed in front of the result. The
 * aad argument enters only the key schedule, as the info input.
 */
package evdarix.milibrisreader;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class HkdfAeadCipher implements HybridEncrypter {
    public static final byte[] EMPTY_BYTES = new byte[0];
    public final AeadPrimitive aesGcm;
    public final ProtoSettings hkdfParams;
    public final OverlayLogger hmac;
    public final KeyEncapsulation nonceGenerator;

    public HkdfAeadCipher(ProtoSettings protoSettings, KeyEncapsulation nonceGenerator, OverlayLogger hmac, AeadPrimitive aesGcm) {
        this.hkdfParams = protoSettings;
        this.nonceGenerator = nonceGenerator;
        this.hmac = hmac;
        this.aesGcm = aesGcm;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] aad) throws GeneralSecurityException {
        byte[] info;
        // A null aad is treated as empty info.
        if (aad == null) {
            info = new byte[0];
        } else {
            info = aad;
        }
        ProtoSettings settings = this.hkdfParams;
        KeyEncapsulation nonceGenerator = this.nonceGenerator;
        OverlayLogger hmac = this.hmac;
        AeadPrimitive aesGcm = this.aesGcm;
        // The encapsulation receives the settings' extra bytes and returns a prefix, copied to the
        // output, and the secret that feeds the key schedule.
        EncapsulationResult encapsulation = nonceGenerator.encapsulate(settings.getExtra().toByteArray());
        byte[] outputPrefix = encapsulation.prefix;
        byte[] keyValue = encapsulation.secret;
        byte[] kemId = nonceGenerator.getId();
        byte[] kdfId = hmac.getId();
        byte[] aeadId = aesGcm.getId();
        byte[] salt = KdfLabels.EMPTY_SALT;
        byte[] modePrefix = KdfLabels.MODE_PREFIX;
        byte[] defaultInput = RequestHolder.DEFAULT_INPUT;
        byte[] suiteId = ByteArrays.concat(KdfLabels.SUITE_ID_PREFIX, kemId, kdfId, aeadId);
        // The two hashes are extracts over labelled input with the empty salt. Placed after the
        // mode prefix, they form the context shared by the key expansion and the nonce expansion.
        byte[] emptyLabelHash = hmac.extract(ByteArrays.concat(KdfLabels.LABEL_PREFIX, suiteId, "psk_id_hash".getBytes(StandardCharsets.UTF_8), defaultInput), salt);
        byte[] infoHash = hmac.extract(ByteArrays.concat(KdfLabels.LABEL_PREFIX, suiteId, "info_hash".getBytes(StandardCharsets.UTF_8), info), salt);
        byte[] context = ByteArrays.concat(modePrefix, emptyLabelHash, infoHash);
        // The encapsulated secret takes the second argument, where the earlier calls pass the
        // empty salt.
        byte[] secret = hmac.extract(ByteArrays.concat(KdfLabels.LABEL_PREFIX, suiteId, "secret".getBytes(StandardCharsets.UTF_8), defaultInput), keyValue);
        int keyLength = aesGcm.getKeyLength();
        // The expand info starts with toBytes(2, keyLength), which binds the requested output
        // length into the label.
        byte[] key = hmac.expand(keyLength, secret, ByteArrays.concat(KdfLabels.toBytes(2, keyLength), KdfLabels.LABEL_PREFIX, suiteId, "key".getBytes(StandardCharsets.UTF_8), context));
        byte[] baseNonce = hmac.expand(12, secret, ByteArrays.concat(KdfLabels.toBytes(2, 12), KdfLabels.LABEL_PREFIX, suiteId, "base_nonce".getBytes(StandardCharsets.UTF_8), context));
        // The sequence limit is 2^96 − 1, the largest value that fits in 12 bytes.
        RequestHolder holder = new RequestHolder(outputPrefix, key, baseNonce, BigInteger.ONE.shiftLeft(12 * 8).subtract(BigInteger.ONE), aesGcm);
        byte[] nonce;
        synchronized (holder) {
            // The nonce is the base nonce XORed with the 12-byte big-endian sequence number.
            byte[] sequence = ((BigInteger) holder.sequence).toByteArray();
            int length = sequence.length;
            if (length != 12) {
                if (length > 13) {
                    throw new GeneralSecurityException("integer too large");
                }
                if (length == 13) {
                    if (sequence[0] != 0) {
                        throw new GeneralSecurityException("integer too large");
                    }
                    sequence = Arrays.copyOfRange(sequence, 1, 13);
                } else {
                    byte[] padded = new byte[12];
                    System.arraycopy(sequence, 0, padded, 12 - length, length);
                    sequence = padded;
                }
            }
            nonce = ByteArrays.xor(baseNonce, sequence);
            // The limit is checked after the nonce is built but before the increment, so a
            // sequence already at the maximum is refused.
            if (((BigInteger) holder.sequence).compareTo((BigInteger) holder.maxSequence) >= 0) {
                throw new GeneralSecurityException("message limit reached");
            }
            holder.sequence = ((BigInteger) holder.sequence).add(BigInteger.ONE);
        }
        return ByteArrays.concat(outputPrefix, ((AeadPrimitive) holder.aead).seal(key, nonce, plaintext, EMPTY_BYTES));
    }
}
