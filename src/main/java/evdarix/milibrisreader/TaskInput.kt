package evdarix.milibrisreader

/** What a background job's blocking task is given; no file creates one. */
interface TaskInput
