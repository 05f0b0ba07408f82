/*
 * Maps the serialized names of where a cross-link sits in an article to enum constants.
 * getPosition turns a raw string into a constant and falls back to UNDEFINED.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import evdarix.milibrisreader.ku6

enum class CrossLinkPosition(val position: String) {

        @ku6("UNDEFINED")
        UNDEFINED(""),

        @ku6("END_OF_RECOMMENDED_CONTENT")
        END_OF_RECOMMENDED_CONTENT("END_OF_RECOMMENDED_CONTENT"),

        @ku6("AFTER_FIRST_PARAGRAPH")
        AFTER_FIRST_PARAGRAPH("AFTER_FIRST_PARAGRAPH"),

        @ku6("IN_CONTENT")
        IN_CONTENT("IN_CONTENT");

        companion object {
                /**
                 * Scans the constants in declaration order and returns the first one whose
                 * position equals the input. Null and unknown strings fall through to UNDEFINED,
                 * and so does "", because it is UNDEFINED's own position.
                 */
                fun getPosition(position: String?): CrossLinkPosition {
                        values().forEach { type ->
                                if (type.position == position) {
                                        return type
                                }
                        }

                        // Fallback type in case of un-parsable given type
                        return UNDEFINED
                }
        }
}
