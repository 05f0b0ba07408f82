package evdarix.milibrisreader

/** The values of a preferences data store, by key, as read at one moment. */
open class Preferences(val map: Map<PreferencesKey, Any?>) {
    override fun equals(other: Any?): Boolean = other is Preferences && other.map == map

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = map.entries.joinToString(prefix = "{", postfix = "}") { "  ${it.key.name} = ${it.value}" }
}
