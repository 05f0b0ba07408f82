/*
 * Encodes a ClientDescriptor into an ObjectEncoderContext as two fields: the client type, always
 * ANDROID_FIREBASE, and the descriptor's androidDetails, so the descriptor must be a
 * ClientDescriptorImpl. One shared INSTANCE serves all callers.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class AndroidClientInfoEncoder implements ObjectEncoder2 {
    public static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();
    public static final FieldDescriptor CLIENT_TYPE_KEY = FieldDescriptor.of("clientType");
    public static final FieldDescriptor CLIENT_INFO_KEY = FieldDescriptor.of("androidClientInfo");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Both arguments are cast unchecked, so a value or context of another type throws
        // ClassCastException.
        ClientDescriptor descriptor = (ClientDescriptor)value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
        ((ClientDescriptorImpl)descriptor).getClass();
        encoderContext.add(AndroidClientInfoEncoder.CLIENT_TYPE_KEY, ClientKind.ANDROID_FIREBASE);
        encoderContext.add(AndroidClientInfoEncoder.CLIENT_INFO_KEY, ((ClientDescriptorImpl)descriptor).androidDetails);
    }
}
