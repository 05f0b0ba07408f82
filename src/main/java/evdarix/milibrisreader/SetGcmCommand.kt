package evdarix.milibrisreader

/** Consent page command: stores the given Gcm value (an empty one clears it). */
class SetGcmCommand(data: String) : CommandNames.Command("setGcm", data)
