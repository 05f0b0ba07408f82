package evdarix.milibrisreader;

import kotlin.jvm.functions.Function1;

/** A reader screen, which hands the errors of its loads to its error handler. */
public class ReaderScreen {
    public final Function1<Object, ?> errorHandler;

    public ReaderScreen(Function1<Object, ?> errorHandler) {
        this.errorHandler = errorHandler;
    }
}
