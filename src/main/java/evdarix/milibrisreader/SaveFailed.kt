package evdarix.milibrisreader

import io.fenmelio.appconsent.exceptions.AppconsentExceptions

/**
 * Saving the consent failed; from a JS callback the page's data becomes the failure message.
 */
class SaveFailed(val exception: Throwable?) : ReceiverHolder() {
    constructor(jsonData: String?) : this(AppconsentExceptions.AppConsentSaveFailedException(jsonData))
}
