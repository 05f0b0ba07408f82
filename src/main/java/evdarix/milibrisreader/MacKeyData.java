package evdarix.milibrisreader;

import javax.crypto.spec.SecretKeySpec;

/** A keyed message authentication code: the algorithm name and the key each thread's engine is set up with. */
public final class MacKeyData {
    public final String algorithm;
    public final SecretKeySpec keySpec;

    public MacKeyData(String algorithm, SecretKeySpec keySpec) {
        this.algorithm = algorithm;
        this.keySpec = keySpec;
    }
}
