package evdarix.milibrisreader

import android.content.Context
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.adlifecycle.SASAdLifecycleControllerImpl
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/** Creates the lifecycle controller of each native ad a native ad view loads. */
class NativeAdFactory(private val context: Context, private val variant: Int) : (SASRemoteLoggerManager) -> SASAdLifecycleController {

    override fun invoke(remoteLoggerManager: SASRemoteLoggerManager): SASAdLifecycleController =
        SASAdLifecycleControllerImpl(context.applicationContext, 0L, remoteLoggerManager)
}
