package fr.fentefen.lefigarov3.data.model.helper

/** One version (day or night) of a splash screen design: its background colour and images. */
class DynamicSplashScheme(val background: Int, val assets: List<DynamicSplashAsset>)
