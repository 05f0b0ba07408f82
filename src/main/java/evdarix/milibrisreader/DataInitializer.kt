/*
 * Applies a caller-supplied update to the current state while initTask is held, storing and
 * recording the result only if it changed; initTask is released in finally on every path.
 */
package evdarix.milibrisreader

internal class DataInitializer(
  private val initTask: CoroutineAction,
  private val initFlag: BooleanHolder,
  private val state: SerializableBox,
  private val dataStore: DataStoreHolder2,
) {

  suspend fun runInitializer(updateFn: WorkerRunner): DataElement {
    initTask.await()
    try {
      check(!initFlag.value) {
        "InitializerApi.updateData should not be called after initialization is complete."
      }

      val existingState: DataElement = state.value

      val newState: DataElement = updateFn.invoke(existingState)
      if (newState != state.value) {
        // Written to the store first, so a throwing write leaves state.value unchanged.
        dataStore.set(newState, evenIfCorrupted = false)
        // Record the updated value.
        state.value = newState
      }

      return state.value
    } finally {
      initTask.release()
    }
  }

}
