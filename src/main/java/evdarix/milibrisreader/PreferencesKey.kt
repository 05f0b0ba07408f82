package evdarix.milibrisreader

/** The name a value is stored under in a preferences data store. */
data class PreferencesKey(val name: String) {
    override fun toString(): String = name
}
