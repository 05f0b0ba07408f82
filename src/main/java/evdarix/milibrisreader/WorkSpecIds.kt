package evdarix.milibrisreader

import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId

/**
 * Identifies a work specification together with its generation.
 */
object WorkSpecIds {
    @JvmStatic
    fun generationalId(spec: Any): WorkGenerationalId = (spec as WorkSpec).generationalId()
}
