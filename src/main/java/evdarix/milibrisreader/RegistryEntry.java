package evdarix.milibrisreader;

import androidx.core.view.MenuProvider;

/** A provider of menu items, added to a screen's menu by an {@link ObserverRegistry}. */
public interface RegistryEntry extends MenuProvider {
}
