package evdarix.milibrisreader

/**
 * Thrown when the app holds no valid key for the reader library; the reader then does not open.
 */
class LicenseException(message: String) : Exception(message)
