/*
 * Protobuf-lite style settings message with a page count, a nested config, three flags and a
 * title. Presence of some fields is tracked in bitField. dispatch maps operation codes to schema,
 * instance, builder and default. Accessors read the fields directly, except getConfig, which
 * substitutes a default.
 */
package evdarix.milibrisreader;

public final class SettingsMessage extends ProtoLiteMessage {
  private static final SettingsMessage DEFAULT_INSTANCE;
  private int bitField;
  private int pages;
  private ConfigMessage config;
  private boolean enabled;
  private boolean visible;
  private boolean active;
  private String title = "";

  /**
   * The builder comes from the default instance, and dispatch case 4 creates it as a
   * ListItemAdapter.
   */
  public static ListItemAdapter newBuilder() {
    return (ListItemAdapter) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dispatch(int method) {
    // The code is shifted down by one: 1 reports initialized, 3 returns the schema, 4 a new
    // instance, 5 a builder, 6 the default. Any other code throws.
    switch(method - 1) {
    case 0:
      return (byte) 1;
    case 2:
      Object[] fields = new Object[]{"", "", "", "", "", "", ""};
      return new RawMessage(DEFAULT_INSTANCE, "", fields);
    case 3:
      return new SettingsMessage();
    case 4:
      return new ListItemAdapter(DEFAULT_INSTANCE);
    case 5:
      return DEFAULT_INSTANCE;
    default:
      throw null;
    }
  }

  /**
   * Bit 1 marks config as set.
   */
  public final boolean hasConfig() {
    return (this.bitField & 1) != 0;
  }

  public final int getPages() {
    return this.pages;
  }

  public final String getTitle() {
    return this.title;
  }

  public final ConfigMessage getConfig() {
    ConfigMessage config = this.config;
    // Never returns null: an unset config yields the registered ConfigMessage default.
    return config == null ? (ConfigMessage) FailureCause.defaultInstanceOf(ConfigMessage.class) : config;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public final boolean isVisible() {
    return this.visible;
  }

  /**
   * Bit 32 marks options as set.
   */
  public final boolean hasOptions() {
    return (this.bitField & 32) != 0;
  }

  public final boolean isActive() {
    return this.active;
  }

  public final void setTitle(String title) {
    // Bit 2 records that a title was set, even when it equals the empty default.
    this.bitField |= 2;
    this.title = title;
  }

  static {
    DEFAULT_INSTANCE = new SettingsMessage();
    ProtoLiteMessage.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
  }
}
