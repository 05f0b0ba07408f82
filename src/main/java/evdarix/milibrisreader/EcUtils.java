package evdarix.milibrisreader;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

/** NIST curves for HPKE key agreement: 1 is P-256, 2 P-384, 3 P-521; points in uncompressed form. */
public final class EcUtils {
    private EcUtils() {
    }

    public static ECParameterSpec curveSpec(int curve) throws GeneralSecurityException {
        String name = curve == 1 ? "secp256r1" : curve == 2 ? "secp384r1" : "secp521r1";
        AlgorithmParameters params = AlgorithmParameters.getInstance("EC");
        params.init(new ECGenParameterSpec(name));
        return params.getParameterSpec(ECParameterSpec.class);
    }

    public static ECPublicKey decodePublicKey(ECParameterSpec spec, byte[] encoded) throws GeneralSecurityException {
        int size = fieldSize(spec.getCurve());
        if (encoded.length != 2 * size + 1 || encoded[0] != 4) {
            throw new GeneralSecurityException("invalid point encoding");
        }
        ECPoint point = new ECPoint(new BigInteger(1, Arrays.copyOfRange(encoded, 1, size + 1)),
                new BigInteger(1, Arrays.copyOfRange(encoded, size + 1, encoded.length)));
        return (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, spec));
    }

    public static byte[] computeSecret(ECPrivateKey privateKey, ECPublicKey publicKey) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        agreement.doPhase(publicKey, true);
        return agreement.generateSecret();
    }

    /** Encodes the point; only the uncompressed form (0x04 || x || y) is written, whatever the format. */
    public static byte[] encodePoint(EllipticCurve curve, int format, ECPoint point) {
        int size = fieldSize(curve);
        byte[] out = new byte[2 * size + 1];
        out[0] = 4;
        copyFixed(point.getAffineX(), out, 1, size);
        copyFixed(point.getAffineY(), out, 1 + size, size);
        return out;
    }

    private static int fieldSize(EllipticCurve curve) {
        return (curve.getField().getFieldSize() + 7) / 8;
    }

    private static void copyFixed(BigInteger value, byte[] out, int offset, int size) {
        byte[] bytes = value.toByteArray();
        int start = Math.max(0, bytes.length - size);
        int len = bytes.length - start;
        System.arraycopy(bytes, start, out, offset + size - len, len);
    }
}
