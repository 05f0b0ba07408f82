package evdarix.milibrisreader

/** Consent page command: asks for the stored MetaData value. */
class GetMetaDataCommand(name: String, data: String?, val flags: Int) : CommandNames.Command(name, data)
