package evdarix.milibrisreader;

import javax.crypto.spec.SecretKeySpec;

/** A keyed message authentication code: the algorithm name and the key each thread's engine is set up with. */
public final class MacKeyConfig {
    public final String algorithm;
    public final SecretKeySpec keySpec;

    public MacKeyConfig(String algorithm, SecretKeySpec keySpec) {
        this.algorithm = algorithm;
        this.keySpec = keySpec;
    }
}
