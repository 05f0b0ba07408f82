/*
 * Pairs a global vendor list version number with its vendors.
 */
package com.valnozo.appconsentlibrary.model

data class PubVendor(
    val globalVendorListVersion: Int,
    val vendors: List<Vendor>
)
