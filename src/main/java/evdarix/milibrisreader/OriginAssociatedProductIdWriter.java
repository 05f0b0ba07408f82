/*
 * Singleton encoder that writes a ProductOrigin's originAssociatedProductId into a CallbackArgs
 * context, under one field descriptor created once in the static initializer.
 */
package evdarix.milibrisreader;

import java.io.IOException;

public final class OriginAssociatedProductIdWriter implements Callback2 {
    public static final OriginAssociatedProductIdWriter INSTANCE;
    public static final FieldDescriptor ORIGIN_ASSOCIATED_PRODUCT_ID_KEY;

    static {
        INSTANCE = new OriginAssociatedProductIdWriter();
        ORIGIN_ASSOCIATED_PRODUCT_ID_KEY = FieldDescriptor.c("originAssociatedProductId");
    }

    @Override
    public final void encode(final Object value, final Object context) throws IOException {
        ((CallbackArgs)context).add(OriginAssociatedProductIdWriter.ORIGIN_ASSOCIATED_PRODUCT_ID_KEY, ((PrequestPayload)((ProductOrigin)value)).originAssociatedProductId);
    }
}
