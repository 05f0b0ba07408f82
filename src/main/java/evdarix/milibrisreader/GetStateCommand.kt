package evdarix.milibrisreader

/** Consent page command: asks for the consent state. */
class GetStateCommand(data: String) : CommandNames.Command("getState", data)
