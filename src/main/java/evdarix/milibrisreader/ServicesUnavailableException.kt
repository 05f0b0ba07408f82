package evdarix.milibrisreader

import com.google.android.gms.common.GooglePlayServicesNotAvailableException

/**
 * Play services are missing on the device: the library's exception.
 */
typealias ServicesUnavailableException = GooglePlayServicesNotAvailableException
