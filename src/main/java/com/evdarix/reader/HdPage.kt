/*
 * Holds one HD page's source, page number and encryption flag.
 */
package com.evdarix.reader

data class HdPage(val src: String, val pageNumber: Int, val isEncrypted: Boolean)
