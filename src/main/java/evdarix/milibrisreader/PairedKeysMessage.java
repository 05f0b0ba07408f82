/*
 * Message holding a header, two byte-chunk keys and a count, built on the FailureCause message
 * base. A static block creates the default instance and registers it with the base class, and
 * parsing and builder creation start from it. dynamicMethod is the single switch through which the
 * base asks for a new instance, a builder, the default instance, the shared parser, a schema
 * description or a flag byte. Header presence is tracked in a bit field, and both keys default to
 * the empty chunk.
 */
package evdarix.milibrisreader;

public final class PairedKeysMessage extends FailureCause {
    /**
     * Bit 0 is set once a header is assigned; no other bit is set in this class.
     */
    private int bits;
    private KeyHeader header;
    private ByteChunk firstKey = ByteChunk.EMPTY;
    private ByteChunk secondKey = ByteChunk.EMPTY;
    private int count;
    private static final PairedKeysMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

	public static PairedKeysMessage parseFrom(ByteChunk data, Registry extensionRegistryLite) {
		return (PairedKeysMessage) FailureCause.parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
	}
	public static PairedKeysEditor newBuilder() {
		return (PairedKeysEditor) DEFAULT_INSTANCE.createBuilder();
	}
	public static PairedKeysMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}
	public static MessageParser getParserForType() {
		return DEFAULT_INSTANCE.getParser();
	}
	public final ByteChunk getFirstKey() {
		return this.firstKey;
	}
	public final ByteChunk getSecondKey() {
		return this.secondKey;
	}
	/**
	 * Ignores its argument and always resets the count to 0.
	 */
	public final void clearCount(int i) {
		this.count = 0;
	}
	public final void setHeader(KeyHeader keyHeader) {
		this.header = keyHeader;
		this.bits |= 1;
	}
	public final void setFirstKey(ArrayByteChunk chunk) {
		// Calling getClass on a null chunk throws NullPointerException before anything is stored.
		chunk.getClass();
		this.firstKey = chunk;
	}
	public final void setSecondKey(ArrayByteChunk chunk) {
		chunk.getClass();
		this.secondKey = chunk;
	}
	@Override
	public final Object dynamicMethod(int i, FailureCause extendableMessage) {
		int ordinal = StringUtils.ordinal(i);
		if (ordinal == 3) {
			return new PairedKeysMessage();
		}
		if (ordinal != 4) {
			if (ordinal != 5) {
				if (ordinal != 6) {
					if (ordinal != 2) {
						if (ordinal == 0) {
							return (byte) 1;
						}
						// Any ordinal not handled above throws NullPointerException.
						throw null;
					}
					Object[] objArr = {"", "", "", "", ""};
					PairedKeysMessage instance = DEFAULT_INSTANCE;
					return new RawMessage(instance, "", objArr);
				}
				// Double-checked locking: the volatile field lets most calls skip the lock, and
				// the recheck inside it makes sure only one parser is created even when threads
				// race.
				MessageParser parser = PARSER;
				if (parser == null) {
					synchronized (PairedKeysMessage.class) {
						parser = PARSER;
						if (parser == null) {
							MessageParser created = new DefaultInstanceParser(DEFAULT_INSTANCE);
							PARSER = created;
							parser = created;
						}
					}
				}
				return parser;
			}
			return DEFAULT_INSTANCE;
		}
		return new PairedKeysEditor(DEFAULT_INSTANCE);
	}
	public final int getCount() {
		return this.count;
	}
	public final KeyHeader getHeader() {
		KeyHeader current = this.header;
		// A missing header reads as KeyHeader's default instance instead of null.
		return current == null ? KeyHeader.getDefaultInstance() : current;
	}
	static {
		PairedKeysMessage instance = new PairedKeysMessage();
		DEFAULT_INSTANCE = instance;
		FailureCause.registerDefaultInstance(PairedKeysMessage.class, instance);
	}
}
