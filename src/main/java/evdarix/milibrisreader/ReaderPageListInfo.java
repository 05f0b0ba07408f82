/*
 * A message type that holds a version, a list of longs for pages, and four object lists for
 * annotations, bookmarks, highlights and notes. A default instance is created when the class loads
 * and is passed to d1d.s. u hands out that instance, new instances, builders and one lazily
 * created parser.
 */
package evdarix.milibrisreader;

public final class ReaderPageListInfo extends d1d {
   private static final ReaderPageListInfo DEFAULT_INSTANCE;
   private ListField annotations;
   private ListField bookmarks;
   private ListField highlights;
   private ListField notes;
   private LongListField pages;
   private long version;
   private static volatile MessageParser PARSER;

   public ReaderPageListInfo() {
      this.pages = LongArrayField.EMPTY;
      this.bookmarks = ArrayListField.EMPTY;
      // All four object lists start as the same ArrayListField.EMPTY reference, so they share one
      // empty list until one of them is replaced.
      ListField shared = this.bookmarks;
      this.highlights = shared;
      this.notes = shared;
      this.annotations = shared;
   }

   @Override
   public final Object u(int method, d1d argument) {
      // Dispatches on StringUtils.ordinal(method). The results are: 0 gives byte 1, 2 a RawMessage
      // around the default instance, 3 a new empty instance, 4 a BaseFailure on the default
      // instance, 5 the default instance, and 6 the parser. Any other value makes throw null raise
      // a NullPointerException.
      switch (StringUtils.ordinal(method)) {
         case 0:
            return (byte)1;
         case 2:
            Object[] objs = new Object[]{"", "", "", "", "", ""};
            return new RawMessage(DEFAULT_INSTANCE, "", objs);
         case 3:
            return new ReaderPageListInfo();
         case 4:
            return new BaseFailure(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            MessageParser memParser = PARSER;
            // Double-checked locking: PARSER is volatile and is read once outside the lock and
            // again inside it. That way threads asking at the same time create only one
            // DefaultInstanceParser.
            if (memParser == null) {
               synchronized (ReaderPageListInfo.class) {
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

   static {
      ReaderPageListInfo instance = new ReaderPageListInfo();
      DEFAULT_INSTANCE = instance;
      d1d.s(ReaderPageListInfo.class, instance);
   }
}
