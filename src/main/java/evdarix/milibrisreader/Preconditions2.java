/*
 * Index-checking helpers that throw IndexOutOfBoundsException with a formatted message, plus
 * helpers that turn a stack trace into a string and attach suppressed exceptions.
 * checkPositionIndex and checkPositionIndexes build their messages through badPositionMessage,
 * while checkElementIndex formats its own. A negative size is passed to
 * LogHelper.throwIllegalArgument rather than being reported as an index error.
 */
package evdarix.milibrisreader;

import com.google.common.base.Strings;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

public abstract class Preconditions2 {
   // rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Chooses the message by the first failed bound: a negative index, then a negative size,
    * otherwise an index above size. Example: index 5, size 3 and desc "end index" give "end index
    * (5) must not be greater than size (3)".
    */
   public static String badPositionMessage(int index, int size, String desc) {
      if (index < 0) {
         return Strings.lenientFormat("%s (%s) must not be negative", new Object[]{desc, Integer.valueOf(index)});
      } else if (size < 0) {
         LogHelper.throwIllegalArgument(MiscUtils.concatWithInt(size, "negative size: "));
         return null;
      } else {
         return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", new Object[]{desc, Integer.valueOf(index), Integer.valueOf(size)});
      }
   }

   /**
    * A valid element index runs from 0 to size-1, so an index equal to size fails here, unlike in
    * checkPositionIndex. Example: index 3 with size 3 gives "index (3) must be less than size
    * (3)".
    */
   public static void checkElementIndex(int index, int size) {
      if (index >= 0 && index < size) {
      } else {
         String message;
         if (index < 0) {
            message = Strings.lenientFormat("%s (%s) must not be negative", new Object[]{"index", Integer.valueOf(index)});
         } else {
            if (size < 0) {
               LogHelper.throwIllegalArgument(MiscUtils.concatWithInt(size, "negative size: "));
               return;
            }

            message = Strings.lenientFormat("%s (%s) must be less than size (%s)", new Object[]{"index", Integer.valueOf(index), Integer.valueOf(size)});
         }

         throw new IndexOutOfBoundsException(message);
      }
   }

   /**
    * A position may equal size, which marks the point just past the last element. With size 3,
    * index 3 passes and index 4 fails.
    */
   public static void checkPositionIndex(int index, int size) {
      if (index >= 0 && index <= size) {
      } else {
         throw new IndexOutOfBoundsException(badPositionMessage(index, size, "index"));
      }
   }

   public static void checkPositionIndexes(int start, int end, int size) {
      if (start >= 0 && end >= start && end <= size) {
      } else {
         // Checks start first, then end, then their order, so the message names the first problem
         // found. Example: start 2, end 1 and size 5 pass both bound checks and report "end index
         // (1) must not be less than start index (2)".
         throw new IndexOutOfBoundsException(start >= 0 && start <= size ? (end >= 0 && end <= size ? Strings.lenientFormat("end index (%s) must not be less than start index (%s)", new Object[]{end, start}) : badPositionMessage(end, size, "end index")) : badPositionMessage(start, size, "start index"));
      }
   }

   public static String getStackTraceString(Exception exception) {
      StringWriter writer = new StringWriter();
      PrintWriter printWriter = new PrintWriter(writer);
      // Prints the whole trace, including any causes, into the in-memory writer; the flush makes
      // sure all of it is in the string before it is returned.
      exception.printStackTrace(printWriter);
      printWriter.flush();
      return writer.toString();
   }

   public static void addSuppressed(Throwable exception, Throwable suppressed) {
      try {
         exception.getClass();
         suppressed.getClass();
         // Adding an exception to itself is skipped, because Throwable.addSuppressed rejects
         // self-suppression with an IllegalArgumentException.
         if (exception != suppressed) {
            Integer apiLevel = android.os.Build.VERSION.SDK_INT;
            if (apiLevel != null && apiLevel < android.os.Build.VERSION_CODES.KITKAT) {
               // older platforms reach addSuppressed through reflection
               Method method = Throwable.class.getMethod("addSuppressed", Throwable.class);
               if (method != null) {
                  method.invoke(exception, suppressed);
               }
            } else {
               exception.addSuppressed(suppressed);
            }
         }
      } catch (NoSuchMethodException missing) {
         // the platform has no addSuppressed: the suppressed exception is dropped
      } catch (Throwable thrown) {
         // Any other failure, such as one from the reflective call, is rethrown as is, without
         // being wrapped.
         throw rethrow(thrown);
      }
   }
}
