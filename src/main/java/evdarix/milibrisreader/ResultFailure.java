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
}
