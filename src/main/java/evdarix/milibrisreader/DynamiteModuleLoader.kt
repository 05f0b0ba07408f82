/*
 * Provides process-wide helpers for loading a dynamic module: a cached class loader taken from a
 * dedicated "GmsDynamite" thread, a wrapper that loads the ads dynamite module through
 * RemoteModule, and a suspend bridge that turns a callback-based ServiceRequest into a returned
 * value or a thrown IOException. The loader and its thread are kept in companion fields and filled
 * lazily under a lock on the class, so every call after the first successful lookup returns the
 * same loader. No call order is required.
 */
package evdarix.milibrisreader

import android.content.Context
import android.os.Looper
import android.util.Log
import kotlinx.coroutines.channels.Channel
import java.io.IOException
import kotlin.jvm.internal.Ref

public abstract class DynamiteModuleLoader {

        public companion object {

            /**
             * Cached result of getDynamiteClassLoader. It stays null until a lookup succeeds, so
             * each call while it is null runs the search again.
             */
            @JvmField
            public var dynamiteClassLoader: ClassLoader? = null

            /**
             * Thread that getDynamiteClassLoader found or started; its context class loader is the
             * value that gets cached.
             */
            @JvmField
            public var loaderThread: Thread? = null

            @JvmField
            public val methodNames: Array<String> = arrayOf(
                "getState",
                "setState",
                "getMetaData",
                "getCfu",
                "getIAB",
                "setMetaData",
                "getConsentInfo",
                "setConsentInfo",
                "setCfu",
                "setIabKeys",
                "setGcm",
                "sendCriticalError"
            )

            /**
             * Registers a callback on the request and suspends until it signals.
             * Throws the [IOException] it reported, otherwise returns its result.
             */
            @JvmStatic
            public suspend fun ServiceRequest.readResponse(): Any? {
                val result = Ref.ObjectRef<Any?>()
                result.element = ""
                val error = Ref.ObjectRef<IOException?>()
                // This is a rendezvous channel, so receive below suspends until the callback
                // object sends. The error and result refs are only read after that point.
                val signal = Channel<Any?>()
                call(ExecutorHolder3(13, error, signal, result))
                signal.receive()
                // An error takes priority: if one was recorded, any result is discarded.
                val ioException = error.element
                if (ioException != null) {
                    throw ioException
                }
                return result.element
            }

            /**
             * Returns the context class loader of the "GmsDynamite" thread, creating the
             * thread (in the "dynamiteLoader" group) if needed, and caches the result.
             */
            @JvmStatic
            public fun getDynamiteClassLoader(): ClassLoader? = synchronized(DynamiteModuleLoader::class.java) {
                var classLoader = dynamiteClassLoader
                if (classLoader == null) {
                    var thread: Thread? = loaderThread
                    if (thread == null) {
                        // The loader group is looked up as a child of the main thread's group, so
                        // callers on any thread reuse the same group and thread by name.
                        val mainThreadGroup = Looper.getMainLooper().thread.threadGroup
                        if (mainThreadGroup != null) {
                            synchronized(Void::class.java) {
                                try {
                                    val groupCount = mainThreadGroup.activeGroupCount()
                                    val threadGroups = arrayOfNulls<ThreadGroup>(groupCount)
                                    mainThreadGroup.enumerate(threadGroups)
                                    var loaderGroup: ThreadGroup? = null
                                    for (i in 0 until groupCount) {
                                        val childGroup = threadGroups[i]!!
                                        if ("dynamiteLoader" == childGroup.name) {
                                            loaderGroup = childGroup
                                            break
                                        }
                                    }
                                    // No child group named dynamiteLoader exists yet, so one is
                                    // created under the main group.
                                    if (loaderGroup == null) {
                                        loaderGroup = ThreadGroup(mainThreadGroup, "dynamiteLoader")
                                    }
                                    val threadCount = loaderGroup.activeCount()
                                    val threads = arrayOfNulls<Thread>(threadCount)
                                    loaderGroup.enumerate(threads)
                                    for (i in 0 until threadCount) {
                                        val candidate = threads[i]!!
                                        if ("GmsDynamite" == candidate.name) {
                                            thread = candidate
                                            break
                                        }
                                    }
                                    if (thread == null) {
                                        val created = GmsDynamiteThread(loaderGroup, "GmsDynamite")
                                        thread = created
                                        // A new Thread inherits its creator's context class
                                        // loader. Clearing it before start means any non-null
                                        // loader read later was set after start, not inherited
                                        // from the caller.
                                        created.contextClassLoader = null
                                        created.start()
                                    }
                                } catch (e: SecurityException) {
                                    Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.message)
                                }
                            }
                        }
                        loaderThread = thread
                    }
                    val lockedThread = thread
                    if (lockedThread != null) {
                        // Reading under the thread's monitor orders this read with any code that
                        // sets the loader while synchronized on the same thread object.
                        synchronized(lockedThread) {
                            try {
                                classLoader = lockedThread.contextClassLoader
                            } catch (e: SecurityException) {
                                Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.message)
                            }
                        }
                    }
                    dynamiteClassLoader = classLoader
                }
                classLoader
            }

            /**
             * Loads the "com.google.android.gms.ads.dynamite" module, wrapping any failure
             * in a [ModuleLoadException].
             */
            @JvmStatic
            @Throws(ModuleLoadException::class)
            public fun loadDynamiteModule(context: Context): RemoteModule {
                try {
                    return RemoteModule.load(context, RemoteModule.defaultPolicy, "com.google.android.gms.ads.dynamite")
                } catch (e: Exception) {
                    throw ModuleLoadException(e)
                }
            }
    }

}
