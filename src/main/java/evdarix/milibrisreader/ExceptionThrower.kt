package evdarix.milibrisreader

/** Rethrows a store failure where a value is expected. */
interface ExceptionThrower {
    fun throwUnchecked(recordException: StoreException): Nothing
}
