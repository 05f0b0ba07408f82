package evdarix.milibrisreader

/** Hands errors on to whoever receives from [errorChannel]; no file creates one, so none receives. */
class ErrorRelay {
    @JvmField val errorChannel: MessageChannel = QueueChannel()
}
