package evdarix.milibrisreader

/**
 * The consent repository as the GCM module registers it: [GcmConsentRepository], which the
 * factories look up under this same class.
 */
internal typealias IConsentRepository = GcmConsentRepository
