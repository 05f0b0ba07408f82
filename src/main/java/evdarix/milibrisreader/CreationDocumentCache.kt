package evdarix.milibrisreader

import android.content.Context
import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtil
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfo
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentity
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.util.SASLibraryInfo

/** Builds the display SDK's context info (library, device, identity, network) of a native ad view. */
class CreationDocumentCache(private val context: Context, private val variant: Int) : () -> SASContextInfo {

    override fun invoke(): SASContextInfo = SASContextInfo(
        libraryInfo = SASLibraryInfo,
        coreLibraryInfo = SCSLibraryInfo.getSharedInstance(),
        deviceInfo = SCSDeviceInfo,
        identity = SCSIdentity(context, null),
        appUtil = SCSAppUtil.getSharedInstance(context),
        networkType = SCSNetworkInfo.getNetworkType()
    )
}
