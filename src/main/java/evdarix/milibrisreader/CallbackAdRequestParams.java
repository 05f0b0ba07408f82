/*
 * Ad request parameters that add an AdCallback to the context, server parameters, extras bundles,
 * size and ad string kept by the AdRequestParams base.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.os.Bundle;

public final class CallbackAdRequestParams extends AdRequestParams {

    public final AdCallback callback;

    public CallbackAdRequestParams(Context context,
               String serverParams,
               Bundle mediationExtras,
               Bundle localExtras,
               int width,
               int height,
               AdCallback callback, String adString)
    {
        // Every argument except the callback goes straight to the base constructor, in the base's
        // order.
        super(
                context,
                serverParams,
                mediationExtras,
                localExtras,
                width,
                height,
                adString
        );
        this.callback = callback;
    }
}
