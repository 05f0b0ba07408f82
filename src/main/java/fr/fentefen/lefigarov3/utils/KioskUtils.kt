/*
 * Gives file paths and a download URL for kiosk issues, decides whether the user may read PDFs,
 * and deletes folder trees.
 */
package fr.fentefen.lefigarov3.utils

import android.content.Context
import fr.fentefen.lefigarov3.CommonsBase
import evdarix.milibrisreader.AppConstants
import java.io.File

object KioskUtils {

    fun getArchivePath(context: Context, issueId: String): File {
        val path = File(context.filesDir, "archive/$issueId.complet")
        if (path.parentFile?.exists() == false) path.parentFile?.mkdirs()
        return path
    }

    fun getContentPath(context: Context, issueId: String): File {
        val path = File(context.filesDir, "content/$issueId/")
        // File drops the trailing slash, so the parent is the content folder itself: that folder
        // is created here, but the issue's own folder is not.
        if (path.parentFile?.exists() == false) path.parentFile?.mkdirs()
        return path
    }

    fun getPdfUrl(ticket: String): String {
        // A system property can replace the default server base, and the ticket goes into the
        // path.
        return System.getProperty("evdarix.content.server", "https://content.evdarix.com/") + "access/$ticket/download.complet"
    }

    fun hasRightsToPdf(): Boolean {
        // Any one source is enough: a user premium level of 1 or more, with a missing user counted
        // as 0, a subscription level of 1 or more, or an IP check marked premium.
        return (AppConstants.currentUser?.premiumLevel ?: 0) >= 1 || CommonsBase.sPremiumLevelFromSubscription >= 1 || (AppConstants.ipCheckData?.isPremium == true)
    }

    fun removeAllFilesInDirectory(directory: File, removeAlsoDirectory: Boolean) {
        if (directory.isDirectory) {
            val children = directory.listFiles()
            for (i in children.indices) {
                val child = children[i]
                if (child.isDirectory) {
                    // Subdirectories are always deleted after their contents. Only the top folder
                    // follows removeAlsoDirectory, so a call with false leaves it empty but in
                    // place.
                    removeAllFilesInDirectory(child, true)
                } else {
                    child.delete()
                }
            }
            if (removeAlsoDirectory) {
                directory.delete()
            }
        }
    }
}
