package evdarix.milibrisreader;

import androidx.lifecycle.ViewModel;

/**
 * View model without state, made for classes the factory does not know.
 */
public final class SimpleViewModel extends ViewModel {
}
