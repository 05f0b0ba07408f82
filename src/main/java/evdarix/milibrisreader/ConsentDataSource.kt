package evdarix.milibrisreader

/**
 * Where the consent SDK keeps the identity values the consent page hands over.
 */
interface ConsentDataSource {
    /** Stores every entry under its key. */
    fun saveAll(identity: Map<String, String>)
}
