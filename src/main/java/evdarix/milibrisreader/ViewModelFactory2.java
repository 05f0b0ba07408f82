/*
 * Creates view models by kind. Kind 0 looks the model up in the injector held by
 * InjektorInitializerContentProvider, kind 1 builds a fragment manager view model, and any other
 * kind returns a SimpleViewModel.
 */
package evdarix.milibrisreader;

import kotlin.jvm.internal.Intrinsics;

import io.fenmelio.appconsent.injektor.Injektor;

public final class ViewModelFactory2 implements ViewModelFactory {
    public final int kind;

    public ViewModelFactory2(int i) {
        kind = i;
    }

    @Override
    public final androidx.lifecycle.ViewModel create(Class cls) {
        switch (this.kind) {
            case 0:
                {
                    Injektor injektor = io.fenmelio.appconsent.sdk.foundation.InjektorInitializerContentProvider.injektor;
                    ViewModelBase viewModelBase1 = null;
                    // The injector is filled in by its content provider; until then, Kotlin's
                    // uninitialized-property exception is thrown naming "injektor".
                    if (injektor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("injektor");
                        throw null;
                    }
                    String simpleName = cls.getSimpleName();
                    // The lookup key is the requested class's simple name, so two classes that
                    // share a simple name resolve to the same entry.
                    ViewModelBase viewModelBase2 = (ViewModelBase) injektor.instance(ClassRef.of(ViewModelBase.class), simpleName);
                    if (viewModelBase2 != null) {
                        viewModelBase1 = viewModelBase2;
                    } else {
                        // An unknown class is reported and null is returned, rather than an
                        // exception being thrown.
                        LogHelper.report(HashCombiner.concat(cls, "Unknown ViewModel class: "));
                    }
                    return viewModelBase1;
                }
            case 1:
                return androidx.fragment.app.FragmentManagerAccess.newManagerViewModel(true);
            default:
                return new SimpleViewModel();
        }
    }
}
