package evdarix.milibrisreader

/**
 * What the device may load for an ad: with [usePlaceholder] a plain shape stands in for every ad
 * image and nothing is fetched.
 */
class DeviceProtocol(val usePlaceholder: Boolean)
