package evdarix.milibrisreader;

import java.io.Serializable;

/**
 * The failed outcome of a call run for its result: holds the exception in place of the value.
 */
public final class ResultFailure implements Serializable {
   public final Throwable exception;

   public ResultFailure(Throwable exception) {
      this.exception = exception;
   }

   /** The exception a call's outcome holds, or null when the outcome is a value. */
   public static Throwable exceptionOrNull(Object result) {
      return result instanceof ResultFailure ? ((ResultFailure) result).exception : null;
   }
}
