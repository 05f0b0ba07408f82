package evdarix.milibrisreader

/** Defaults of the flow operators: how many flows a merge collects at once (16 unless set). */
object FlowDefaults {
    @JvmField
    val concurrency: Int = System.getProperty("kotlinx.coroutines.flow.defaultConcurrency")?.toIntOrNull() ?: 16
}
