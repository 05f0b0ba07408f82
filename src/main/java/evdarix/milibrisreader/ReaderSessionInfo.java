/*
 * A message type with a name, a byte payload and a timestamp, where bit 0 of bitField0 records
 * whether the timestamp is present. A default instance is created when the class loads and is
 * passed to d1d.s. u hands out that instance, new instances, a ProtoBuilder and one lazily created
 * parser.
 */
package evdarix.milibrisreader;

public final class ReaderSessionInfo extends d1d {
   private static final ReaderSessionInfo DEFAULT_INSTANCE;
   private int bitField0;
   private String name = "";
   private ByteBlob payload;
   private long timestamp;
   private static volatile MessageParser PARSER;

   public ReaderSessionInfo() {
      // Together with the empty name, this gives a fresh instance empty values instead of nulls
      // for both getters.
      this.payload = ByteBlob.EMPTY;
   }

   public static ReaderSessionInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object u(int method, d1d argument) {
      // Same dispatch on StringUtils.ordinal(method) as the page list type: 0 gives byte 1 and 2 a
      // RawMessage. 3 gives a new instance, 4 a ProtoBuilder on the default instance, 5 the
      // default instance and 6 the parser. Any other value throws a NullPointerException.
      switch (StringUtils.ordinal(method)) {
         case 0:
            return (byte)1;
         case 2:
            Object[] objs = new Object[]{"", "", "", ""};
            return new RawMessage(DEFAULT_INSTANCE, "", objs);
         case 3:
            return new ReaderSessionInfo();
         case 4:
            return new ProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            MessageParser memParser = PARSER;
            // Double-checked locking on the volatile PARSER, so concurrent first calls still
            // create only one DefaultInstanceParser.
            if (memParser == null) {
               synchronized (ReaderSessionInfo.class) {
                  MessageParser parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }

                  return parser;
               }
            }
            return memParser;
         default:
            throw null;
      }
   }

   public String getName() {
      return name;
   }

   public ByteBlob getPayload() {
      return payload;
   }

   public long getTimestamp() {
      return timestamp;
   }

   public boolean hasTimestamp() {
      // Presence comes from the flag bit, not from the timestamp value. For example, bitField0 = 3
      // gives true and bitField0 = 2 gives false.
      return (bitField0 & 1) != 0;
   }

   static {
      ReaderSessionInfo instance = new ReaderSessionInfo();
      DEFAULT_INSTANCE = instance;
      d1d.s(ReaderSessionInfo.class, instance);
   }
}
