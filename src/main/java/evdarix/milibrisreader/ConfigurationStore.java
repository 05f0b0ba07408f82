package evdarix.milibrisreader;

import android.content.Context;

import fr.fentefen.lefigarov3.data.model.graphql.helper.ConfigurationResponse;
import fr.fentefen.lefigarov3.data.work.CategoryUtils;

/**
 * Takes a downloaded or bundled configuration into use: categories, settings and their storage.
 */
public final class ConfigurationStore {

    private ConfigurationStore() {
    }

    public static void save(Context context, ConfigurationResponse response) {
        CategoryUtils.INSTANCE.proceedWithConfiguration(context, response);
    }
}
