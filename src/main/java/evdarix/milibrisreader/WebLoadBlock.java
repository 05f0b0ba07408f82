package evdarix.milibrisreader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.SendChannel;

/**
 * Main-thread WebView steps of a {@link WebContentLoader}, told apart by variant: 7 loads markup
 * under a base address, 6 runs a script and sends its result on the given channel.
 */
public final class WebLoadBlock extends SuspendLambda implements BinaryFunction {
    public final WebContentLoader loader;
    public final String text;
    public final Object argument;
    public final int variant;

    public WebLoadBlock(WebContentLoader loader, String text, Object argument, Continuation<?> completion, int variant) {
        super(2, completion);
        this.loader = loader;
        this.text = text;
        this.argument = argument;
        this.variant = variant;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Continuation create(Object value, Continuation completion) {
        return new WebLoadBlock(loader, text, argument, completion, variant);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((WebLoadBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (variant == 6) {
            // The caller is already waiting on the channel when the script's result comes back.
            SendChannel<Object> channel = (SendChannel<Object>) argument;
            loader.getWebView().evaluateJavascript(text, value -> WebContentLoadClient.deliver(channel, value));
        } else {
            loader.setCurrentUrl(text);
            loader.getWebView().loadDataWithBaseURL(text, (String) argument, "text/html", "UTF-8", null);
        }
        return Unit.INSTANCE;
    }
}
