package evdarix.milibrisreader

import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.product.Product

/** State of the reader's product as the screens observe it. */
sealed class ProductState

/** The product has been loaded and can be shown. */
class ProductLoaded(@JvmField val product: Product) : ProductState()

/** The product could not be loaded; the error says why. */
class ProductFailed(@JvmField val error: ReaderError) : ProductState()
