package evdarix.milibrisreader

/** Consent page command: asks for the stored ConsentInfo value. */
class GetConsentInfoCommand(name: String, data: String?, val flags: Int) : CommandNames.Command(name, data)
