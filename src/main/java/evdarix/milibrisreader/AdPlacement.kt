package evdarix.milibrisreader

/** The placement an ad is requested for (site, page, format, targeting): the display SDK's own. */
typealias AdPlacement = com.callara.displaysdk.model.SASAdPlacement
