package evdarix.milibrisreader

import kotlin.Result

/** Turns the responses of the services' endpoints into their messages. */
class LoaderModule {
    /** Parses an update check (CFU) response; a body that does not parse is a processing error. */
    fun processCheckForUpdateResponse(bytes: ByteArray): Result<CheckForUpdateResponse> =
        try {
            Result.success(CheckForUpdateResponse.parseFrom(bytes))
        } catch (e: Throwable) {
            Result.failure(ProcessingException("Error parsing the update check response", e))
        }
}
