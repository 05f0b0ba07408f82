package evdarix.milibrisreader

/** Consent page command: stores the given Cfu value (an empty one clears it). */
class SetCfuCommand(data: String) : CommandNames.Command("setCfu", data)
