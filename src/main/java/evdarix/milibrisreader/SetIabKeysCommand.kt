package evdarix.milibrisreader

/** Consent page command: stores the given IabKeys value (an empty one clears it). */
class SetIabKeysCommand(data: String) : CommandNames.Command("setIabKeys", data)
