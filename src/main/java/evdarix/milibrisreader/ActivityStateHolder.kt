package evdarix.milibrisreader

/**
 * State the consent activity keeps for its own lifetime; it holds nothing yet.
 */
class ActivityStateHolder
