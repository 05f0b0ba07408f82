/*
 * Produces a value for a reader activity chosen by index: 0 wraps the ReaderSession restored from
 * the launching intent in a SessionStub, and any other index takes the session from the activity's
 * view model.
 */
package evdarix.milibrisreader

import android.content.Intent
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.session.ReaderSessionBinder
import com.evdarix.onereader.utils.AppLogs

internal class SessionRestorer(
    private val readerActivity: ReaderActivity,
    private val index: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> SessionStub(
                __get(readerActivity.intent),
                1
            )
            else -> getStub()
        }
    }

    private fun getStub() = (readerActivity.viewModel.value as ReaderViewModel).session

    private fun __get(it: Intent): ReaderSession? {
        // Without a session in the intent, the failure is logged, the activity is finished and
        // null goes into the stub.
        return ReaderSessionBinder.get(it) ?: run {
            AppLogs.e(
                "q19",
                "ReaderSession could not be restored"
            )
            readerActivity.finish()
            null
        }
    }
}
