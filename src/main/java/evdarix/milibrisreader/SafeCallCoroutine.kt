/*
 * Loads a ReadState; any throwable instead yields a ReadErrorState built from the store's current
 * value.
 */
package evdarix.milibrisreader

private suspend fun safeCall(source: DataStoreHolder2): Pair2<
        ReadState, Boolean> {
    return try {
        Pair2(source.load(true) as ReadState, true)
    } catch (e: Throwable) {
        val value = source.store().currentValue().toInt()
        Pair2(ReadErrorState(value, e), true)
    }
}
