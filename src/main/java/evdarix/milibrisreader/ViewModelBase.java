package evdarix.milibrisreader;

import androidx.lifecycle.ViewModel;

/** Base of the app's view models: AndroidX's {@link ViewModel}. */
public abstract class ViewModelBase extends ViewModel {
}
