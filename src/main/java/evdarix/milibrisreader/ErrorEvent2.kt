package evdarix.milibrisreader

import io.fenmelio.appconsent.exceptions.AppconsentExceptions

/**
 * End of the consent screen, with the error that closed it or null on a normal close.
 */
class ErrorEvent2(val exceptions: AppconsentExceptions?) : ReceiverHolder()
