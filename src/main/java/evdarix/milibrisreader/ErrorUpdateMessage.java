/*
 * An immutable protocol-buffer style message with an optional ErrorDetail and a boolean update
 * flag. A single default instance is created and registered in the static block, and dynamicMethod
 * derives new instances, builders, schema info and the parser from it. parseFrom uses the base
 * class's partial parser with an empty registry. parseFromBytes decodes a byte array directly
 * through the schema registry and turns failures into ProtoParseException.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class ErrorUpdateMessage extends DataRepository {

    /**
     * Shared empty message; every builder and parser is created from it.
     */
    private static final ErrorUpdateMessage DEFAULT_INSTANCE;
    /**
     * Created lazily by dynamicMethod case 5 using double-checked locking. It is volatile so other
     * threads see the parser only after it is fully built.
     */
    private static volatile ValueProvider PARSER;
    public static final int ERROR_FIELD_NUMBER = 1;
    public static final int UPDATE_FIELD_NUMBER = 2;
    /**
     * Bit 0 records whether error_ was set; hasError reads it.
     */
    private int bitField0_;
    private ErrorDetail error_;
    private boolean update_;

    public static ErrorUpdateMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ErrorUpdateMessageBuilder newBuilder() {
        return (ErrorUpdateMessageBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static ErrorUpdateMessage parseFrom( ByteSource stream ) throws ProtoParseException {
      return (ErrorUpdateMessage)DataRepository.parsePartialFrom(DEFAULT_INSTANCE, stream, Registry.EMPTY_INSTANCE);
    }

    public static ErrorUpdateMessage parseFromBytes( byte[] data ) {
        try {
            FailureCause message = DEFAULT_INSTANCE;
            int length = data.length;
            JsonSerializer.getInstance();
            // An empty array skips decoding and returns the default instance itself, after the
            // initialization check.
            if (length != 0) {
                // Decodes into a fresh mutable instance, then freezes it with makeImmutable before
                // returning it.
                message = message.newMutableInstance();
                try {
                    SchemaRegistry registry = SchemaRegistry.INSTANCE;
                    MessageSchema schema = registry.schemaFor(message.getClass());
                    DecoderRegisters registers = new DecoderRegisters();
                    schema.mergeFrom(message, data, 0, length, registers);
                    schema.makeImmutable(message);
                } catch (ProtoParseException exception) {
                    // Exceptions flagged fromInputStream are wrapped in a new ProtoParseException;
                    // all others are rethrown unchanged.
                    throw exception.fromInputStream ? new ProtoParseException(exception.getMessage(), exception) : exception;
                } catch (UninitializedMessageException exception) {
                    throw new ProtoParseException(exception.getMessage());
                } catch (IOException exception) {
                    if (exception.getCause() instanceof ProtoParseException) {
                        throw (ProtoParseException) exception.getCause();
                    }
                    throw new ProtoParseException(exception.getMessage(), exception);
                } catch (IndexOutOfBoundsException exception) {
                    throw ProtoParseException.truncatedMessage();
                }
            }
            DataRepository.checkInitialized(message);
            return (ErrorUpdateMessage) message;
        } catch (Throwable thrown) {
            // Rethrows through sneakyThrow, which lets a checked ProtoParseException leave a
            // method that declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object dynamicMethod( int method ) {
        // The selector is mapped through MethodSwitchMap.INDEX. The results are: 1 a new instance,
        // 2 a builder, 3 schema info, 4 the default instance, 5 the shared parser, 6 the byte 1.
        switch (MethodSwitchMap.INDEX[StringUtils.ordinal(method)]) {
            case 1:
                return new ErrorUpdateMessage();
            case 2:
                return new ErrorUpdateMessageBuilder( DEFAULT_INSTANCE );
            case 3: {
                // Names the three private fields declared below.
                Object[] newMessageInfo = new Object[]{"bitField0_", "error_", "update_"};
                return new RawMessage(DEFAULT_INSTANCE, "", newMessageInfo);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                ValueProvider parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorUpdateMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DataRepositoryHolder(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte)1;
            
        }
        // Any unmatched selector ends in a NullPointerException.
        throw null;
    }

    public final ErrorDetail getError() {
        ErrorDetail error = this.error_;
        // Never returns null: an unset error reads as ErrorDetail's default instance, so use
        // hasError to tell unset from default.
        return error == null ? ErrorDetail.getDefaultInstance() : error;
    }

    public final boolean getUpdate() {
        return this.update_;
    }

    public final boolean hasError() {
        return (this.bitField0_ & 1) != 0;
    }

    // Rethrows checked parse errors from parseFromBytes without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        throw (T) thrown;
    }

    static {
        ErrorUpdateMessage defaultInstance;
        defaultInstance = new ErrorUpdateMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registers the default instance with DataRepository while the class is being initialized.
        DataRepository.registerDefaultInstance(ErrorUpdateMessage.class, defaultInstance);
    }
}
