package evdarix.milibrisreader

/** Consent page command: stores the given State value (an empty one clears it). */
class SetStateCommand(data: String) : CommandNames.Command("setState", data)
