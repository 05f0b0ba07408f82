package evdarix.milibrisreader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The preference keys the former native consent SDK stored; purged once its identity has been
 * migrated.
 */
public final class LegacyKeys {
    public static final List<String> keys = Collections.unmodifiableList(Arrays.asList(
            "appconsent_user_id",
            "appconsent_notice_expiration",
            "appconsent_last_cmp_hash",
            "appconsent_external_ids"));

    private LegacyKeys() {
    }
}
