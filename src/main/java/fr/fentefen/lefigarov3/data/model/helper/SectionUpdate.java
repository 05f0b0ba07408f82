package fr.fentefen.lefigarov3.data.model.helper;

import fr.fentefen.lefigarov3.data.model.graphql.HPItemType;

/**
 * A home section list that can refresh or drop one of its blocks.
 */
public interface SectionUpdate {

    /** Refreshes the first block of the type. */
    int ACTION_UPDATE = 1;
    /** Removes the first block of the type. */
    int ACTION_REMOVE = 2;

    void updateSection(HPItemType type, int action);
}
