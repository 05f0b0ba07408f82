/*
 * Runs a startup hook: when Android creates this provider, onCreate passes the context to
 * InjektorBootstrap.ensureLoaded2 and reports success, or logs an error and returns false if no
 * context is available. The companion holds a shared Injektor, a lock object and an atomic flag,
 * exposed as static fields.
 */
package io.fenmelio.appconsent.sdk.foundation

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.database.Cursor
import io.fenmelio.appconsent.injektor.Injektor
import io.fenmelio.appconsent.tracer.Tracer
import java.util.concurrent.atomic.AtomicBoolean
import evdarix.milibrisreader.InjektorBootstrap

/**
 * Content provider used to initialize the Injektor framework when the application starts.
 */
internal class InjektorInitializerContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        Tracer.v("InjektorInitializerContentProvider", ">> onCreate")
        // A null context takes the elvis branch, which logs and yields false without loading
        // anything.
        context?.let {
            InjektorBootstrap.ensureLoaded2(it)
        } ?: return Tracer.e("InjektorInitializerContentProvider", "Context is null").let { false }
        Tracer.v("InjektorInitializerContentProvider", "<< onCreate")
        // Indicate that initialization was successful
        return true
    }

    // The remaining provider operations are no-ops.

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    /**
     * Queries return no cursor, so the provider serves no data.
     */
    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?,
    ): Cursor? = null

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?,
    ): Int = 0

    override fun delete(
        uri: Uri, selection: String?,
        selectionArgs: Array<String>?,
    ): Int = 0

    override fun getType(uri: Uri): String? = null

    companion object {
        // Shared Injektor instance.
        @JvmField
        val injektor = Injektor()
        // Lock object.
        @JvmField
        val lock = Any()
        // Initialization flag.
        @JvmField
        val initialized = AtomicBoolean(false)
    }
}
