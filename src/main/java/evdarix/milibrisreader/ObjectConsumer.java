package evdarix.milibrisreader;

import io.reactivex.functions.Consumer;

/**
 * An RxJava consumer of untyped values whose accept throws no checked exception.
 */
public interface ObjectConsumer extends Consumer<Object> {
    @Override
    void accept(Object obj);
}
