package evdarix.milibrisreader;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the executors a component runs its work on: up to three executors handed out by its
 * providers, or one worker thread on which background tasks run one after the other (the pending
 * ones wait in a queue while one is active). Kind and arguments say which use a holder has.
 */
public final class ExecutorHolder3 {
    /** What a failed manifest load does next: it is not retried. */
    public static final LogConfig DEFAULT_ACTION = new LogConfig(2, 0, -9223372036854775807L);

    public final int kind;
    public final Object firstExecutor;
    public final Object secondExecutor;
    public final Object thirdExecutor;

    public final ArrayDeque pending = new ArrayDeque();
    public Object active;
    public final Object executor;

    /** Kind 26 builds the parameters of an AES-EAX key: key and IV sizes in bytes, output prefix. */
    public int keySize;
    public int ivSize;
    public KeyVariantConfig variant;

    /** A holder with its own worker thread for tasks run one at a time. */
    public ExecutorHolder3(int kind) {
        this.kind = kind;
        this.firstExecutor = null;
        this.secondExecutor = null;
        this.thirdExecutor = null;
        this.executor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    public ExecutorHolder3(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.firstExecutor = first;
        this.secondExecutor = second;
        this.thirdExecutor = third;
        this.executor = null;
    }

    public ExecutorHolder3(Executor first, Executor second, Executor third) {
        this(0, first, second, third);
    }

    public void setKeySize(int keySize) throws GeneralSecurityException {
        if (keySize != 16 && keySize != 32) {
            throw new InvalidAlgorithmParameterException("Invalid key size " + keySize + "; only 16-byte and 32-byte AES keys are supported");
        }
        this.keySize = keySize;
    }

    public void setIvSize(int ivSize) throws GeneralSecurityException {
        if (ivSize != 12 && ivSize != 16) {
            throw new GeneralSecurityException("Invalid IV size in bytes " + ivSize + "; acceptable values have 12 or 16 bytes");
        }
        this.ivSize = ivSize;
    }

    /** The parameters set so far; all of key size, IV size and variant must have been set. */
    public StreamParameters build() throws GeneralSecurityException {
        if (keySize == 0 || ivSize == 0 || variant == null) {
            throw new GeneralSecurityException("Key size, IV size and variant must be set");
        }
        final boolean idRequired = variant != KeyVariantConfig.NO_PREFIX;
        return new StreamParameters() {
            @Override
            public boolean hasIdRequirement() {
                return idRequired;
            }
        };
    }
}
