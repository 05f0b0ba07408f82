package evdarix.milibrisreader

/**
 * Event the consent web view model sends to its screen (displayed, not displayed, closed).
 */
interface CmpEvent
