package evdarix.milibrisreader

/**
 * Settings of the consent web view, as the injector provides them.
 */
class WebviewSettings
