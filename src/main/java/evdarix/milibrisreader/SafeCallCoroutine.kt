package evdarix.milibrisreader

private suspend fun safeCall(source: DataStoreHolder2): Pair2<
        FlowSink, Boolean> {
    return try {
        Pair2(source.load(true) as FlowSink, true)
    } catch (e: Throwable) {
        val value = source.store().currentValue().toInt()
        // Any failure becomes a result carrying the stored current value; the flag is true either
        // way.
        Pair2(FailureResult2(value, e), true)
    }
}
