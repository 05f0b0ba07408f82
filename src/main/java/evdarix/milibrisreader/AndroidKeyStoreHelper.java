package evdarix.milibrisreader;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

public final class AndroidKeyStoreHelper {
    /**
     * hasKey may replace this after a failed lookup, so code holding the old reference can end up
     * with a different instance from the helper's.
     */
    public KeyStore keyStore;
    /**
     * Being static, it serializes the check-then-generate step across every helper instance; the
     * synchronized instance methods lock on the helper itself instead.
     */
    public static final Object LOCK = new Object();

    public AndroidKeyStoreHelper() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore takes no stream or password, so load(null) only makes its
            // entries readable.
            keyStore.load(null);
        } catch (GeneralSecurityException | IOException e) {
            Invariants.throwUnchecked(e);
            // Keeps the catch block from completing normally with keyStore unset; if it is
            // reached, throw null raises a NullPointerException.
            throw null;
        }
    }

    /**
     * Returns true when a key was generated and false when the alias already existed.
     */
    public static boolean generateKeyIfMissing(String alias) throws GeneralSecurityException {
        try {
            AndroidKeyStoreHelper androidKeyStoreHelper = new AndroidKeyStoreHelper();
            synchronized (LOCK) {
                if (androidKeyStoreHelper.hasKey(alias)) {
                    return false;
                }

                generateKey(alias);
                return true;
            }
        } catch (Throwable t) {
            // Rethrows the caught throwable unchanged, checked or not, instead of wrapping it.
            throw sneakyRethrow(t);
        }
    }

    public static void generateKey(String alias)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {

        alias = com.google.crypto.tink.subtle.Validators.validateKmsKeyUriAndRemovePrefix("android-keystore://", alias);
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // A 256-bit AES key allowed for both encryption and decryption, but only in GCM mode with
        // no padding.
        KeyGenParameterSpec keySpec =
                new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setKeySize(256)
                        .setBlockModes("GCM")
                        .setEncryptionPaddings("NoPadding")
                        .build();

        keyGenerator.init(keySpec);
        // The key stays inside the keystore under the alias; nothing is returned to the caller.
        keyGenerator.generateKey();
    }

    public final synchronized KeystoreAesGcm createCipher(String keyAlias)
            throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException {

        keyAlias = com.google.crypto.tink.subtle.Validators.validateKmsKeyUriAndRemovePrefix("android-keystore://", keyAlias);
        KeystoreAesGcm cipher = new KeystoreAesGcm(keyAlias, keyStore);
        // Check that the keystore works by encrypting and decrypting
        // a random non-empty message with empty associated data.
        byte[] message = com.google.crypto.tink.subtle.Random.randBytes(10);
        byte[] emptyData = new byte[0];
        byte[] encryptedMessage = cipher.encrypt(message, emptyData);
        byte[] decryptedMessage = cipher.decrypt(encryptedMessage, emptyData);

        // Even when encrypt and decrypt throw nothing, a round trip that does not return the
        // original bytes rejects the keystore.
        if (!Arrays.equals(message, decryptedMessage)) {
            throw new KeyStoreException(
                    "cannot use Android Keystore: encryption/decryption of non-empty message and"
                            + " empty aad returns an incorrect result");
        }
        return cipher;
    }

    public final synchronized boolean hasKey(String alias) throws GeneralSecurityException {
        alias = com.google.crypto.tink.subtle.Validators.validateKmsKeyUriAndRemovePrefix("android-keystore://", alias);
        try {
            return keyStore.containsAlias(alias);
        } catch (NullPointerException e) {
            // Wait a short random time, then load a new keystore instance and retry.
            Log.w(
                    "ig",
                    "Keystore is temporarily unavailable, wait, reinitialize Keystore and try"
                            + " again.");
            try {
                // Math.random() lies in [0,1), so the delay is 0 to 39 ms; for example, 0.5 gives
                // 20 ms.
                long delay = (int) (Math.random() * 40.0);
                try {
                    // An interrupt only cuts the wait short; the reload still goes ahead.
                    Thread.sleep(delay);
                } catch (InterruptedException ignored) {
                }
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
            } catch (IOException e1) {
                // Only I/O failures from load are wrapped; keystore exceptions propagate
                // unchanged.
                throw new GeneralSecurityException(e1);
            }
            // This second lookup is not guarded, so a repeated NullPointerException reaches the
            // caller.
            return keyStore.containsAlias(alias);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable escapes undeclared; callers write
        // "throw sneakyRethrow(t)" so their code still ends in a throw.
        throw (T) thrown;
    }
}
