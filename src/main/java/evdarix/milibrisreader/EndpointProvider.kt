package evdarix.milibrisreader

import java.net.URL

/**
 * Gives the address a settings fetch reads its JSON from.
 */
interface EndpointProvider {
    fun url(): URL
}
