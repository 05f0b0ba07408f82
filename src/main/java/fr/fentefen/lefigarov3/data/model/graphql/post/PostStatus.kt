/*
 * Maps a raw status string to an enum value, with a flag marking which statuses are allowed.
 */
package fr.fentefen.lefigarov3.data.model.graphql.post

enum class PostStatus(val type: String, val isAllowedStatus: Boolean) {
    CREATED("CREATED", true),
    MODIFIED("MODIFIED", true),
    REPUBLISHED("REPUBLISHED", true),
    DELETED("DELETED", false),
    UNPUBLISHED("UNPUBLISHED", false),
    UNDEFINED("", false);

    companion object {
        /**
         * Null or an unknown string gives UNDEFINED. Only CREATED, MODIFIED and REPUBLISHED carry
         * isAllowedStatus = true.
         */
        fun getStatus(type: String?): PostStatus {
            return values().find { it.type == type } ?: UNDEFINED
        }
    }
}
