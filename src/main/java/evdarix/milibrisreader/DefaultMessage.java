/*
 * An empty message type whose one default instance is registered with BaseMessage when the class
 * loads; dynamicMethod answers generic requests by integer code.
 */
package evdarix.milibrisreader;

public final class DefaultMessage extends BaseMessage {
   private static final DefaultMessage DEFAULT_INSTANCE = new DefaultMessage();
   private int bitField0;
   private int memoizedSize;

   static {
      BaseMessage.registerDefaultInstance(DefaultMessage.class, DEFAULT_INSTANCE);
   }

   public static DefaultMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Codes map through method - 1: 1 gives byte 1, 3 the message info, 4 a new instance, 5 a
      // builder and 6 the default instance; 2 and any other code throw NullPointerException.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 2:
         return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldInfoValues.DEFAULT_ENTRY});
      case 3:
         return new DefaultMessage();
      case 4:
         return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         throw null;
      }
   }
}
