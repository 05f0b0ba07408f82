/*
 * Lists the ways a file block can be displayed and maps raw type strings to them, with UNDEFINED
 * as the fallback.
 */
package fr.fentefen.lefigarov3.data.model.graphql

import evdarix.milibrisreader.ku6

enum class FileDisplayType(val type: String) {

    @ku6("EMBED_BUTTON")
    EMBED_BUTTON("EMBED_BUTTON"),

    @ku6("EMBED")
    EMBED("EMBED"),

    @ku6("BUTTON")
    BUTTON("BUTTON"),

    @ku6("LINK")
    LINK("LINK"),

    @ku6("")
    UNDEFINED("");


    companion object{
        /**
         * Linear scan over the constants, where null, "" and any unknown value all resolve to
         * UNDEFINED.
         */
        fun getType(type: String?): FileDisplayType {
            FileDisplayType.values().forEach { fileDisplayType ->
                if (fileDisplayType.type == type) {
                    return fileDisplayType
                }
            }

            // Fallback type in case of un-parsable given type
            return UNDEFINED
        }

    }
}
