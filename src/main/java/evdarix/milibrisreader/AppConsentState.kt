package evdarix.milibrisreader

/**
 * The state of the consent SDK after its last event; [current] is the one in force.
 */
abstract class AppConsentState {
    companion object {
        @JvmStatic
        var current: AppConsentState? = null
    }
}

/** Consent callbacks were dropped after an error: the SDK has to be set up again. */
class ResetState : AppConsentState()
