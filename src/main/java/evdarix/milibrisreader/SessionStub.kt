package evdarix.milibrisreader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.session.ReaderSession

/**
 * Factory of the reader screen's view model, built on the reader session the screen was started
 * with (kind 1: a [ReaderViewModel] in the session's default display mode).
 */
class SessionStub(val session: ReaderSession?, val kind: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val readerSession = session ?: throw IllegalStateException("No reader session to build the view model on")
        return modelClass.cast(ReaderViewModel(readerSession, DisplayMode.defaultFrom(readerSession.readerSettings)))!!
    }
}
