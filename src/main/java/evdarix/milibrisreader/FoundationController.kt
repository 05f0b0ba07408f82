package evdarix.milibrisreader

import io.fenmelio.appconsent.injektor.Injektor

/**
 * The SDK Foundation's controller, registered with the consent SDK's injector, from which it
 * takes the foundation's services.
 */
class FoundationController(val injektor: Injektor)
