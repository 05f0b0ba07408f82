package evdarix.milibrisreader

/** The priority of an image load, as the image loader (Glide) takes it. */
typealias LoadPriority = com.bumptech.glide.Priority
