package evdarix.milibrisreader

/** The media a story player reads: how far it is buffered, in milliseconds. */
interface StorySource {
    fun bufferedPosition(): Long
}
