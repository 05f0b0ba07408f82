package evdarix.milibrisreader

import androidx.lifecycle.HasDefaultViewModelProviderFactory

/** Something (a screen, an entry of the back stack) that supplies the factory of its view models. */
interface ViewModelFactoryOwner : HasDefaultViewModelProviderFactory
