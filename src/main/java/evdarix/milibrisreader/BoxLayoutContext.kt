package evdarix.milibrisreader

import java.io.File

/** What page box files are read from: the directory an issue's package was unpacked into. */
interface BoxLayoutContext {
    val directory: File
}
