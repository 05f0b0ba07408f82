/*
 * Protocol-buffers-lite style message with two optional fields, an int code and a long timestamp,
 * each with a presence bit in bitField0. The static default instance registers the class, backs
 * newBuilder, and is what dynamicMethod hands out when asked for defaults.
 */
package evdarix.milibrisreader;

public final class TimestampedCodeMessage extends GeneratedBase {
   private static final TimestampedCodeMessage DEFAULT_INSTANCE;
   private int bitField0;
   private int code;
   private long timestamp;

   static {
      TimestampedCodeMessage instance = new TimestampedCodeMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedBase.registerDefaultInstance(TimestampedCodeMessage.class, instance);
   }

   public final void setCode(int value) {
      // Bit 1 records that code was set, so a stored 0 still counts as present for hasCode.
      this.bitField0 |= 1;
      this.code = value;
   }

   public final void setTimestamp(long value) {
      // Bit 2 is the presence flag for timestamp, independent of code's bit.
      this.bitField0 |= 2;
      this.timestamp = value;
   }

   public static TimestampedCodeMessageBuilder newBuilder() {
      // The builder starts from the shared default instance through createBuilder.
      return (TimestampedCodeMessageBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public final int getCode() {
      return this.code;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // method becomes a zero-based index. Index 0 returns byte 1, 2 a RawMessage built on the
      // default instance, 3 a new empty message, 4 a new builder and 5 the default instance. Any
      // other index, 1 included, throws NullPointerException.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  } else {
                     return DEFAULT_INSTANCE;
                  }
               } else {
                  return new TimestampedCodeMessageBuilder(DEFAULT_INSTANCE);
               }
            } else {
               return new TimestampedCodeMessage();
            }
         } else {
            TimestampedCodeMessage defaultInstance = DEFAULT_INSTANCE;
            return new RawMessage(defaultInstance, "", new Object[]{"", "", ""});
         }
      } else {
         return (byte) 1;
      }
   }

   public final boolean hasCode() {
      boolean result;
      // True only once setCode has run on this instance, whatever value it stored.
      if ((this.bitField0 & 1) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean hasTimestamp() {
      boolean result;
      if ((this.bitField0 & 2) != 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }
}
