package evdarix.milibrisreader

/** Consent page command: stores the given ConsentInfo value (an empty one clears it). */
class SetConsentInfoCommand(data: String) : CommandNames.Command("setConsentInfo", data)
