package evdarix.milibrisreader

import io.fenmelio.appconsent.ui.web.AppconsentWebActivity
import io.fenmelio.appconsent.ui.web.collectCloseFlow
import io.fenmelio.appconsent.ui.web.collectErrorFlow
import io.fenmelio.appconsent.ui.web.collectLoadingFlow
import io.fenmelio.appconsent.ui.web.collectStateView
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class AppconsentWebActivityCoroutine(
        private val activity : AppconsentWebActivity,
        private val mode : Int
) {
        suspend fun run() {
                when (mode) {
                        // collect suspends until the flow completes or the coroutine is cancelled.
                        // Modes 0 and 1 hold this coroutine for that whole time.
                        // No file gives the message flow this mode collects, and no file creates it.
                        1 -> throw UnsupportedOperationException("No message flow for $activity")
                        2 -> activity.collectCloseFlow()
                        3 -> activity.collectErrorFlow()
                        4 -> activity.collectLoadingFlow()
                        5 -> activity.collectStateView()
                        0 -> activity.viewModel.events.collect(AppconsentWebActivityHandler(activity, 0))
                        // The screen's collectors: its events, padding, overlay, loading state and sheet.
                        6 -> coroutineScope {
                                for (each in intArrayOf(0, 2, 3, 4, 5)) {
                                        launch { AppconsentWebActivityCoroutine(activity, each).run() }
                                }
                        }
                        else -> StringUtils2.swap(activity) {
                                AppconsentWebActivityBinding.inflate(activity.layoutInflater)
                        }
                }
        }

}
