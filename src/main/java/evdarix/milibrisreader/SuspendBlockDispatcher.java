package evdarix.milibrisreader;

import com.evdarix.onereader.data.article.TextToPlayState;
import com.evdarix.onereader.feature.article.BaseArticleFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending blocks told apart by variant: 1 shows a text-to-speech state on an article fragment's
 * listen button, 16 loads a page address into a {@link WebContentLoader}'s WebView.
 */
public final class SuspendBlockDispatcher extends SuspendLambda implements BinaryFunction {
    public final Object owner;
    public final String url;
    public final int variant;
    public Object value;

    public SuspendBlockDispatcher(Object owner, Continuation<?> completion, int variant) {
        this(owner, null, completion, variant);
    }

    public SuspendBlockDispatcher(Object owner, String url, Continuation<?> completion, int variant) {
        super(2, completion);
        this.owner = owner;
        this.url = url;
        this.variant = variant;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Continuation create(Object value, Continuation completion) {
        SuspendBlockDispatcher block = new SuspendBlockDispatcher(owner, url, completion, variant);
        block.value = value;
        return block;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        return ((SuspendBlockDispatcher) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (variant == 1) {
            BaseArticleFragment.updateTextToPlayViewState((BaseArticleFragment) owner, (TextToPlayState) value);
        } else {
            // The address is kept first, so the load's error callbacks can compare against it.
            WebContentLoader loader = (WebContentLoader) owner;
            loader.setCurrentUrl(url);
            loader.getWebView().loadUrl(url);
        }
        return Unit.INSTANCE;
    }
}
