package evdarix.milibrisreader;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Gives the view models of one store, creating them with the factory when missing. */
public final class RoutingOwner extends ViewModelProvider {
    public RoutingOwner(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        super(store, factory, extras);
    }

    /** The view model of the class stored under the key, created on first request. */
    public <T extends ViewModel> T getViewModel(KClass<T> modelClass, String key) {
        return get(key, JvmClassMappingKt.getJavaClass(modelClass));
    }
}
