package evdarix.milibrisreader

/** An ad fetched for a placement; no file creates one. */
interface FetchedAd
