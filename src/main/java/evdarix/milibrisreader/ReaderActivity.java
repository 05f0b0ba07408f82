/*
 * Abstract activity base that sets up a ReaderViewModel delegate and a lazily restored
 * ReaderSession when constructed. onCreate forces the session to load, and if restoring it throws,
 * the activity logs the error and finishes.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Reflection;
import android.os.Bundle;

import com.evdarix.onereader.data.session.ReaderSession;
import com.evdarix.onereader.utils.AppLogs;

public abstract class ReaderActivity extends ComponentHost {
    public final ViewModelDelegate viewModel;


    public static final ReaderActivityCompanion Companion = new ReaderActivityCompanion();
    public final SynchronizedLazy readerSession;


    public ReaderActivity() {
        var viewModelRestorer = new SessionRestorer(this, 0);
        var viewModelProducer1 = new ActivityProducer(this, 0);
        var viewModelProducer2 = new ActivityProducer(this, 1);
        var viewModelClass = Reflection.getOrCreateKotlinClass(ReaderViewModel.class);
        // Two ActivityProducer instances, modes 0 and 1, and the mode-0 SessionRestorer go into
        // the delegate.
        this.viewModel = new ViewModelDelegate(viewModelClass, viewModelProducer1, viewModelRestorer, viewModelProducer2);
        var readerSessionSupplier = new SessionRestorer(this, 1);
        // The session comes from SessionRestorer in mode 1 and is produced only on the first
        // getValue call.
        this.readerSession = new SynchronizedLazy(readerSessionSupplier);
    }


    public final ReaderSession getReaderSession() {
        return (ReaderSession) readerSession.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Reading the session here forces restoration, so a failure ends the activity at
            // creation instead of on first use.
            getReaderSession();
        } catch (Throwable e) {
            String msg = "ReaderSession could not be restored";
            AppLogs.e("q19", msg, e);
            // finish runs after super.onCreate has completed.
            finish();
        }
    }

}
