package evdarix.milibrisreader

/**
 * Client of the consent service's protobuf endpoints; every request carries clientOrigin in its
 * "client-origin" header.
 */
class ConsentApiClient(val clientOrigin: String)
