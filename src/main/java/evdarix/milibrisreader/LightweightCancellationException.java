/*
 * CancellationException whose stack trace is always empty, which makes it cheap to create and
 * throw.
 */
package evdarix.milibrisreader;

import java.util.concurrent.CancellationException;

public final class LightweightCancellationException extends CancellationException {
   /**
    * The Throwable constructor calls this, so no frames are recorded from creation onward.
    */
   public Throwable fillInStackTrace() {
      StackTraceElement[] stackTrace = new StackTraceElement[0];
      this.setStackTrace(stackTrace);
      return (Throwable)this;
   }

   public LightweightCancellationException(String message) {
      super(message);
   }
}
