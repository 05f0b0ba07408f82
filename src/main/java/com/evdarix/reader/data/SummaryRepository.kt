package com.evdarix.reader.data

import com.evdarix.foundation.Product
import com.evdarix.reader.data.model.Summary
import com.google.gson.Gson
import java.io.File

/**
 * Reads the summary of a downloaded edition (summary/summary.json in its folder): its pages and
 * the articles they list.
 */
class SummaryRepository {
    private val gson = Gson()

    /** Parses the product's summary file; a missing file throws an IOException. */
    fun get(product: Product): Summary =
        File(product.uri.path + "/summary/summary.json").bufferedReader().use {
            gson.fromJson(it, Summary::class.java)
        }
}
