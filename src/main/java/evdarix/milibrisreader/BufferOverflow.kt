package evdarix.milibrisreader

/** What a buffered channel or flow does when its buffer is full. */
typealias BufferOverflow = kotlinx.coroutines.channels.BufferOverflow
