/*
 * Lets an implementer hand out a string-keyed object map through geStatsMap.
 */
package fr.fentefen.lefigarov3.ui.fragments.helpers;

import java.util.Map;

public interface HpFragmentStatsHost {
    Map<String, Object> geStatsMap();
}
