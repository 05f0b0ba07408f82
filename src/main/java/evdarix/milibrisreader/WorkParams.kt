package evdarix.milibrisreader

/**
 * Run parameters of a worker; [stopReason] is set when the system asks the work to stop
 * (-256 while none was given).
 */
class WorkParams {
    @Volatile
    @JvmField
    var stopReason: Int = -256
}
