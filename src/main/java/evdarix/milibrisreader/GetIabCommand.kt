package evdarix.milibrisreader

/** Consent page command: asks for the stored Iab value. */
class GetIabCommand(name: String, data: String?, val flags: Int) : CommandNames.Command(name, data)
