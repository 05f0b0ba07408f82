package evdarix.milibrisreader

/** Reads the state; a failed read is reported with the current counter when the lock is held. */
fun readStateBlock(owner: DataStoreHolder2, version: Int): suspend (Boolean) -> Pair2<ReadState, Boolean> = { locked ->
    val state: ReadState = try {
        // Any throwable from the read becomes a ReadErrorState instead of propagating.
        owner.readState(locked)
    } catch (e: Throwable) {
        // With the lock held the counter is read fresh; without it the version passed in is
        // reported.
        val errorVersion = if (locked) owner.coordinator().getCounter() else version
        ReadErrorState(errorVersion, e)
    }
    Pair2(state, locked)
}

/** Reads the stored data and pairs it with its hash and the counter value. */
fun readDataBlock(owner: DataStoreHolder2, version: Int): suspend (Boolean) -> VersionedData = { locked ->
    val data = owner.storage.read(StorageReadBlock(3, null))
    val currentVersion = if (locked) owner.coordinator().getCounter() else version
    VersionedData(data?.hashCode() ?: 0, currentVersion, data)
}
