package evdarix.milibrisreader

/**
 * The page-ad repository of an issue opened in the reader, over the issue's data source.
 */
typealias IssueCustomerInteractor = com.evdarix.reader.advert.EvdaRixPageAdRepository
