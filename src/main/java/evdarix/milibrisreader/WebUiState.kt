package evdarix.milibrisreader

/**
 * What the consent activity shows: the page's WebView, a loading indicator, or an error that
 * closes it.
 */
sealed class WebUiState
