/*
 * Message with a single string field, built on the FailureCause message base. A static block
 * creates and registers the default instance, and parseFrom and newBuilder start from it.
 * dynamicMethod answers the base by ordinal: 0 gives the byte 1, 2 a RawMessage description, 3 a
 * new message, 4 a new editor, 5 the default instance and 6 the shared parser. Any other ordinal
 * throws NullPointerException.
 */
package evdarix.milibrisreader;

public final class StringValueMessage extends FailureCause {

	private static final StringValueMessage DEFAULT_INSTANCE;
	/**
	 * Starts as the empty string, and setValue rejects null, so the value is never null.
	 */
	private String value = "";
	private static volatile MessageParser PARSER;

	public static StringValueEditor newBuilder() {
		return (StringValueEditor) DEFAULT_INSTANCE.createBuilder();
	}

	public static StringValueMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static StringValueMessage parseFrom(ByteChunk input, Registry registry) {
		return (StringValueMessage) FailureCause.parsePartialFrom(DEFAULT_INSTANCE, input, registry);
	}

	public final void setValue(String str) {
		str.getClass();
		this.value = str;
	}

	@Override
	public final Object dynamicMethod(int i, FailureCause extendableMessage) {
		int ordinal = StringUtils.ordinal(i);

		if (ordinal != 0) {
			if (ordinal != 2) {
				if (ordinal != 3) {
					if (ordinal != 4) {
						if (ordinal != 5) {
							if (ordinal != 6) {
								throw null;
							} else {
								// The parser is created once, using double-checked locking on the
								// volatile field.
								MessageParser parser = PARSER;
								if (parser == null) {
									synchronized (StringValueMessage.class) {
										MessageParser current = PARSER;
										parser = current;
										if (current == null) {
											MessageParser defaultInstanceParser = new DefaultInstanceParser(DEFAULT_INSTANCE);
											PARSER = defaultInstanceParser;
											parser = defaultInstanceParser;
										}
									}
								}
								return parser;
							}
						} else {
							return DEFAULT_INSTANCE;
						}
					} else {
						return new StringValueEditor(DEFAULT_INSTANCE);
					}
				} else {
					return new StringValueMessage();
				}
			} else {
				return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{""});
			}
		} else {
			return (byte) 1;
		}
	}

	public final String getValue() {
		return this.value;
	}

	static {
		StringValueMessage instance = new StringValueMessage();
		DEFAULT_INSTANCE = instance;
		FailureCause.registerDefaultInstance(StringValueMessage.class, instance);
	}
}
