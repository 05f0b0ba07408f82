package com.fenmelio.appconsentv3.ui.domain

import com.fenmelio.appconsentv3.ui.domain.model.VendorDetailsDomain

/**
 * Gives a vendor with the data categories it declares, by vendor id.
 */
internal interface GetVendorDetailsUseCase {
    fun get(byValue: Int): VendorDetailsDomain
}
