/*
 * Looks up a vendor in the consent core by id and pairs it with the data categories that the core
 * resolves from that vendor's data declarations.
 */
package com.fenmelio.appconsentv3.ui.domain

import com.fenmelio.appconsentv3.internal.CoreWrapper
import com.fenmelio.appconsentv3.ui.domain.model.VendorDetailsDomain

/**
 * Implementation of [GetVendorDetailsUseCase]
 */
internal class GetVendorDetailsUseCaseImpl(
    private val coreWrapper: CoreWrapper
) : GetVendorDetailsUseCase {

    override fun get(byValue: Int): VendorDetailsDomain {

        // first throws NoSuchElementException when no vendor has this id, so callers must pass an
        // id that the core already holds.
        val vendor = coreWrapper.provideAppConsentCore().vendors.first { it.id == byValue }
        val dataCategoriesOfVendor = coreWrapper.provideAppConsentCore().getDataCategoriesByDataDeclarations(vendor.dataDeclarations)

        return VendorDetailsDomain(
            dataCategories = dataCategoriesOfVendor,
            vendor = vendor
        )
    }
}
