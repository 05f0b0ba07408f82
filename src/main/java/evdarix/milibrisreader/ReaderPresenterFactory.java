/*
 * Creates reader view models from two stored constructor arguments; the constructor that was
 * called fixes the branch create takes.
 */
package evdarix.milibrisreader;

import com.evdarix.onereader.data.DisplayMode;
import com.evdarix.onereader.data.product.HTMLBox;
import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.utils.ThreadExtKt;

/**
 * kind selects what create builds: 0 gives an HTML box model fed by a loader, 1 gives a
 * ReaderViewModel. The cls argument is not used.
 */
public final class ReaderPresenterFactory implements ViewModelFactory {

    public final int kind;

    /**
     * Holds the HTMLBox or the ReaderSession, and second holds the HtmlBoxLoader or the
     * DisplayMode, matching the constructor used.
     */
    public final Object first;

    public final Object second;

    public ReaderPresenterFactory(ReaderSession readerSession, DisplayMode displayMode) {
        this.kind = 1;
        this.first = readerSession;
        this.second = displayMode;
    }

    @Override // evdarix.milibrisreader.ViewModelFactory
    public final ViewModelBase create(Class cls) {
        int kind = this.kind;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (kind) {
            case 0:
                HTMLBox htmlBox = (HTMLBox) firstArg;
                HtmlBoxLoader loader = (HtmlBoxLoader) secondArg;
                htmlBox.getClass();
                loader.getClass();
                DualRelationEntry dualRelationEntry = new DualRelationEntry();
                PublispublisherImpl publishSubject = new PublispublisherImpl();
                dualRelationEntry.first = publishSubject;
                dualRelationEntry.second = publishSubject;
                // The initial state is emitted before the loader is started, so it comes before
                // any state that the loader's callback sends to the entry.
                publishSubject.emit(InitialState.INSTANCE);
                // Loading runs on a background thread and results come back through a
                // CallbackDispatcher, while create returns the entry at once.
                ThreadExtKt.runOnBGThread(new ActionTask(2, loader, htmlBox, new CallbackDispatcher(dualRelationEntry, 23)));
                return dualRelationEntry;
            default:
                ReaderSession readerSession = (ReaderSession) firstArg;
                DisplayMode displayMode = (DisplayMode) secondArg;
                return new ReaderViewModel(readerSession, displayMode);
        }
    }

    public ReaderPresenterFactory(HTMLBox htmlBox, HtmlBoxLoader loader) {
        this.kind = 0;
        this.first = htmlBox;
        this.second = loader;
    }
}
