/*
 * Message type whose one default instance is built and registered with FailureCause when the class
 * loads. dynamicMethod maps the requested method to an ordinal and, by that ordinal, returns the
 * shared default instance, a fresh empty instance, a builder over the default, a schema
 * description or a lazily created parser. Unmapped ordinals throw.
 */
package evdarix.milibrisreader;

public final class GeneratedProtoMessage
  extends FailureCause
{
  private static final GeneratedProtoMessage DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;
  private int bitField0;
  private String name_ = "";
  private RepeatedField items_;
  
  static
  {
    GeneratedProtoMessage generatedMessage = new GeneratedProtoMessage();
    DEFAULT_INSTANCE = generatedMessage;
    FailureCause.registerDefaultInstance(GeneratedProtoMessage.class, generatedMessage);
  }
  
  public GeneratedProtoMessage()
  {
    RepeatedField localList = RepeatedFieldImpl.EMPTY;
    items_ = localList;
  }
  
  @Override
  public final Object dynamicMethod(int methodToInvoke, FailureCause arg)
  {
    int i = StringUtils.ordinal(methodToInvoke);
    switch (i)
    {
    default: 
      throw null;
    case 6: 
      // Double-checked locking: the volatile PARSER is read without the lock, then read again
      // under the class lock, so racing threads create only one DefaultInstanceParser and share
      // it.
      MessageParser localParser = PARSER;
      if (localParser == null) {
        synchronized (GeneratedProtoMessage.class)
        {
          MessageParser localParser2 = PARSER;
          localParser = localParser2;
          if (localParser2 == null)
          {
            localParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
            PARSER = localParser;
          }
        }
      }
      return localParser;
    case 5: 
      return DEFAULT_INSTANCE;
    case 4: 
      return new GeneratedProtoMessageBuilder(DEFAULT_INSTANCE);
    case 3: 
      return new GeneratedProtoMessage();
    case 2: 
      return new RawMessage(DEFAULT_INSTANCE, "", new Object[] { "", "", "", GeneratedMessage.class });
    case 0: 
      // Ordinal 0 answers with 1 as a Byte.
      return Byte.valueOf((byte)1);
    }
  }
}
