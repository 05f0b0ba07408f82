package evdarix.milibrisreader

/**
 * Options of a document conversion.
 */
interface ConversionOptions
