package evdarix.milibrisreader

import android.net.Uri
import java.io.File

/**
 * The products of an unpacked issue folder: the folder itself when it holds a material.xml,
 * else each sub-folder that does, in name order.
 */
class ProductManifest(val store: ProductManifestStore, val uri: Uri) {
    val products: List<ProductPackage>?
        get() {
            val dir = File(uri.path ?: return null)
            if (File(dir, "material.xml").exists()) {
                return listOf(ProductPackage(uri, dir))
            }
            return dir.listFiles()
                ?.filter { File(it, "material.xml").exists() }
                ?.sortedBy { it.name }
                ?.map { ProductPackage(Uri.fromFile(it), it) }
        }
}
