package evdarix.milibrisreader

import com.evdarix.onereader.data.product.Page

/** One item of the reader's page list: a page, and whether pages are shown two by two. */
data class PageItem(@JvmField val page: Page, @JvmField val doublePages: Boolean)
