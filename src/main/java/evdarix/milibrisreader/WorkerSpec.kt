package evdarix.milibrisreader

/**
 * Description of the work a worker runs.
 */
interface WorkerSpec
