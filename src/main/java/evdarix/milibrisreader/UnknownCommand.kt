package evdarix.milibrisreader

/** A command name the app does not know, kept with its data. */
class UnknownCommand(name: String, data: String, val flags: Int) : CommandNames.Command(name, data)
