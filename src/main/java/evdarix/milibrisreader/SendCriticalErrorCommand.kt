package evdarix.milibrisreader

/** Consent page command: reports a critical error with its data. */
class SendCriticalErrorCommand(data: String) : CommandNames.Command("sendCriticalError", data)
