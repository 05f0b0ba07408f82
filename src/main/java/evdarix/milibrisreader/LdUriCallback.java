package evdarix.milibrisreader;

import android.content.Context;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the URI of a page's low-definition preview, once the repository has it, to the waiting holder. */
public final class LdUriCallback implements Function1<Uri, Unit> {
    public final PdfPageRenderer renderer;
    public final Context context;
    public final ArticlesScrollHolder holder;

    public LdUriCallback(PdfPageRenderer renderer, Context context, ArticlesScrollHolder holder) {
        this.renderer = renderer;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public Unit invoke(Uri uri) {
        holder.onSuccessListener(uri);
        return Unit.INSTANCE;
    }
}
