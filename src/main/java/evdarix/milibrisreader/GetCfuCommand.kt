package evdarix.milibrisreader

/** Consent page command: asks for the stored Cfu value. */
class GetCfuCommand(name: String, data: String?, val flags: Int) : CommandNames.Command(name, data)
