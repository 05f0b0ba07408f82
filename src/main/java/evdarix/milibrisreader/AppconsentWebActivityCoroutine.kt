package evdarix.milibrisreader

import io.fenmelio.appconsent.ui.web.AppconsentWebActivity

class AppconsentWebActivityCoroutine(
        private val activity : AppconsentWebActivity,
        private val mode : Int
) {
        suspend fun run() {
                when (mode) {
                        // collect suspends until the flow completes or the coroutine is cancelled.
                        // Modes 0 and 1 hold this coroutine for that whole time.
                        1 -> activity.o().o.collect(AppconsentWebActivityHandler(activity, 4))
                        2 -> AppconsentWebActivity.m(activity)
                        3 -> AppconsentWebActivity.j(activity)
                        4 -> AppconsentWebActivity.l(activity)
                        5 -> AppconsentWebActivity.n(activity)
                        0 -> activity.viewModel.events.collect(AppconsentWebActivityHandler(activity, 0))
                        else -> StringUtils2.swap(activity) {
                                AppconsentWebActivityBinding.inflate(activity.layoutInflater)
                        }
                }
        }

}
