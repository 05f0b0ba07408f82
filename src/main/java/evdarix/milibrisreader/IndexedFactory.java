package evdarix.milibrisreader;

import kotlin.jvm.functions.Function0;

/**
 * Makes an instance of the kind it was created with, when first asked. Kind 18: the list adapter
 * of a native article section. Kind 26 stands for the ad request components' module and is only
 * handed to their builders.
 */
public final class IndexedFactory implements Function0<Object> {
    public final int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 18) {
            return new ArticleAdapter();
        }
        throw new IllegalStateException("Kind " + kind + " makes no instance");
    }
}
