package evdarix.milibrisreader

/** Consent page command: stores the given MetaData value (an empty one clears it). */
class SetMetaDataCommand(data: String) : CommandNames.Command("setMetaData", data)
