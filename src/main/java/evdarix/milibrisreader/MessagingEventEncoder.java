/*
 * A single shared encoder whose encode never completes normally: a null event raises
 * NullPointerException, and any other event raises ClassCastException. The static block calls
 * FieldDescriptor.c with a field name at class load.
 */
package evdarix.milibrisreader;

public final class MessagingEventEncoder implements Callback2 {
    public static final MessagingEventEncoder INSTANCE = new MessagingEventEncoder();

    static {
        FieldDescriptor.c("messagingClientEventExtension");
    }

    @Override
    public final void encode(Object messagingClientEvent, Object objectEncoderContext) {
        if (messagingClientEvent == null) {
            CallbackArgs context = (CallbackArgs) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
