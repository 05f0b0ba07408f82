package evdarix.milibrisreader;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Base of the library's own futures, whose completion and cancellation the library trusts; it is
 * Guava's abstract future.
 */
public abstract class TrustedFutureBase extends AbstractFuture<Object> {
}
