package evdarix.milibrisreader

/** Stateless helpers shared by every caller. */
object SharedInstances {
    @JvmField
    val LIST_EMITTER = ListEmitter()
}
