package evdarix.milibrisreader

/**
 * A shared configuration object: gives the setting it stands for and reads colour values from
 * animation JSON.
 */
interface ConfigMarker {
    fun getValue(): Any

    fun readColor(reader: JsonReader, scale: Float): Any
}
