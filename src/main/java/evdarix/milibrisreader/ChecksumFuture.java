package evdarix.milibrisreader;

import java.util.concurrent.CompletableFuture;

/**
 * The checksum of an installed APK, completed by a {@link ChecksumResultListener} when the package
 * manager answers; {@code get()} waits for it.
 */
public final class ChecksumFuture extends CompletableFuture<Object> {
}
