package evdarix.milibrisreader;

import android.content.Context;

/** A request to load a script engine: the context, the SDK configuration and the script to load. */
public final class JsEngineRequest {
    public final Object context;
    public final Object config;
    public final Object javascriptPath;

    public JsEngineRequest(Context context, Object config, String javascriptPath) {
        this.context = context;
        this.config = config;
        this.javascriptPath = javascriptPath;
    }
}
