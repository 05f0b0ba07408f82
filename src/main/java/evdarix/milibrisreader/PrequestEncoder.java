/*
 * Encodes a PrequestHolder by adding its Prequest to the CallbackArgs context under the one field
 * name "prequest".
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class PrequestEncoder implements ObjectEncoder2 {
    public static final PrequestEncoder INSTANCE = new PrequestEncoder();

    public static final FieldDescriptor PREQUEST_KEY = FieldDescriptor.of("prequest");

    @Override
    public final void encode(Object value, Object context) throws IOException {
        PrequestHolder prequestHolder = (PrequestHolder) value;
        CallbackArgs callbackArgs = (CallbackArgs) context;
        // Casting to PrequestHolderImpl means other PrequestHolder implementations fail with
        // ClassCastException.
        Prequest prequest = ((PrequestHolderImpl) prequestHolder).prequest;
        callbackArgs.add(PREQUEST_KEY, prequest);
    }
}
