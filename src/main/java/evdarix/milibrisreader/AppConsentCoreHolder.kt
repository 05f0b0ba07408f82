package evdarix.milibrisreader

/** The consent SDK's core once it is ready, and the lock it is read and set under. */
object AppConsentCoreHolder {
    @JvmField
    val lock = Any()

    @JvmField
    @Volatile
    var state: Any? = null

    @JvmField
    @Volatile
    var instance: AppconsentSdk? = null
}
