package evdarix.milibrisreader;

import androidx.fragment.app.DialogFragment;

import com.evdarix.onereader.data.session.ReaderSessionBinder;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Base of the reader's full-screen dialogs: the reader session their activity was started with,
 * read from its intent on first use (null when the intent carries none).
 */
public abstract class BaseReaderDialogFragment extends DialogFragment {
    public final Lazy sessionHolder = LazyKt.lazy(() -> ReaderSessionBinder.Companion.get(requireActivity().getIntent()));
}
