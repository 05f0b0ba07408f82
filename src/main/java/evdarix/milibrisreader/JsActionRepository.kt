package evdarix.milibrisreader

/**
 * Handles the actions the consent page's JavaScript sends: the consent controller.
 */
typealias JsActionRepository = AppConsentController
