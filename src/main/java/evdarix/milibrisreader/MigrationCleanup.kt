package evdarix.milibrisreader

/**
 * Cleanup step recorded for a preferences migration that ran, to be run once data is migrated.
 */
class MigrationCleanup(
    @JvmField val migration: Any?,
    private val completion: Any?,
    @JvmField val kind: Int,
)
