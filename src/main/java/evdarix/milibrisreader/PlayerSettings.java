/*
 * Message class holding a version, a ByteString payload and an optional PlayerConfig. parseFrom
 * and newBuilder both go through the single DEFAULT_INSTANCE. dynamicMethod answers the base
 * class's requests for instances, builders and the parser.
 */
package evdarix.milibrisreader;

public final class PlayerSettings extends FailureCause {
  private int bitField0;
  private int version_;
  private ByteString payload_ = ByteString.EMPTY;
  private PlayerConfig config_;

  public static PlayerSettings parseFrom(ByteString payload, ExtensionRegistry extensionRegistry) {
    return ((PlayerSettings) parsePartialFrom(DEFAULT_INSTANCE, payload, extensionRegistry));
  }

  // Dispatches on the method id
  @Override
  public final Object dynamicMethod(int methodToInvoke, FailureCause arg0) {
    switch (StringUtils.ordinal(methodToInvoke)) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[]{"", "", "", ""};
        String info = "";
        return new RawMessage(DEFAULT_INSTANCE, info, objects);
      }
      case 3:
        return new PlayerSettings();
      case 4:
        return new KeysetWrapper(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // Double-checked locking: PARSER is volatile, so a parser created under the class lock is
        // seen fully built by other threads, and at most one is stored.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (PlayerSettings.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        // Any id not handled above throws NullPointerException.
        throw null;
    }
  }

  public static KeysetWrapper newBuilder() {
    return (KeysetWrapper) DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Declared before the static block so that registerDefaultInstance receives a built instance.
   */
  private static final PlayerSettings DEFAULT_INSTANCE = new PlayerSettings();
  private static volatile MessageParser PARSER;

  static {
    registerDefaultInstance(PlayerSettings.class, DEFAULT_INSTANCE);
  }

  public ByteString getPayload() {
    return payload_;
  }

  public void setConfig(PlayerConfig value) {
    config_ = value;
    // Bit 0 of bitField0 records that a config was set. getConfig still returns
    // PlayerConfig.getDefaultInstance while config_ is null.
    bitField0 = (bitField0 |= 1);
  }

  public void setPayload(ByteString value) {
    // getClass throws NullPointerException on null, so a null payload never replaces the current
    // one.
    value.getClass();
    payload_ = value;
  }

  public int getVersion() {
    return version_;
  }

  public PlayerConfig getConfig() {
    PlayerConfig result = config_;
    return result == null ? PlayerConfig.getDefaultInstance()
            : result;
  }
}
