/*
 * Maps a raw importance string to an enum value.
 */
package fr.fentefen.lefigarov3.data.model.graphql.post

enum class PostImportance(val type: String) {
    STANDARD("Standard"),
    IMPORTANT("Important");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "important", null or any unknown string all
         * give STANDARD.
         */
        fun getPostImportance(type: String?): PostImportance {
            return values().find { it.type == type } ?: STANDARD
        }
    }

}
