/*
 * Builds a VersionedData snapshot. It seeds a shared holder from the owner's current value, lets
 * each pending request item update that holder through a DataInitializer, then stamps the result
 * with its hash and the current version.
 */
package evdarix.milibrisreader

internal class PrefetchSyncCoroutine(
    val flowOwner: FlowOwner,
    val request: RoutingOwner,
) {

    suspend fun run(): VersionedData {
        val state = kotlinx.coroutines.sync.Mutex()
        val flag = BooleanHolder()
        val value = ValueHolder()

        value.value = (flowOwner.fetchValue(true) as VersionedData).data
        val dataInit = DataInitializer(state, flag, value, flowOwner)
        request.items?.forEach { it(dataInit) }
        // Items are cleared after one pass so they never run twice; a null result later hashes to
        // 0.
        request.items = null

        // Mark the data as initialized while holding the lock
        state.lock()
        try {
            flag.value = true
        } finally {
            state.unlock(null)
        }

        val result = value.value
        val hash = result?.hashCode() ?: 0
        val version = (flowOwner.versionSource().current() as Number).toInt()
        return VersionedData(hash, version, result)
    }
}
