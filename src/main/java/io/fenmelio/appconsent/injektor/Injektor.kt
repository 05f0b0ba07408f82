package io.fenmelio.appconsent.injektor

import io.fenmelio.appconsent.tracer.Tracer
import kotlin.reflect.KClass

/**
 * A Dependency Injection container supporting type-and-tag-based singletons and providers.
 *
 * Dependencies consist of:
 * - a `Type` that is used as first identifier.
 * - a unique `String` tag that is used as second identifier (optional).
 *
 * Tag is needed if two dependencies have the same `Type`. But can also be used in scenarios in which it
 * valorizes readability. For example, `Int` may be used as a dependency for two different things:
 * colors in a theme or minimum ad countdown in seconds. In these scenarios it is necessary to
 * differentiate between multiple dependencies of the same `Type`.
 *
 * Dependencies are registered/bound using a `Type` (and a `String` tag if necessary) to have a
 * provider method. Each provider method declares its own dependencies.
 *
 * **Singleton and Provider**
 *
 * A singleton is initialized the first time it is requested and kept forever.
 * A provider yields a new instance every time it is requested.
 *
 */
class Injektor {

    /**
     * Equality covers both fields, so a null tag and any non-null tag for the same type are
     * separate keys.
     */
    data class RegistryKey(val type: KClass<*>, val tag: String? = null)

    /**
     * Each thread keeps its own chain of keys being resolved, so concurrent resolutions never mix
     * their paths.
     */
    private val resolutionPath = object : ThreadLocal<ArrayDeque<RegistryKey>>() {
        public override fun initialValue() = ArrayDeque<RegistryKey>()
    }
    /**
     * Holds the described path from the deepest failure, so outer frames report the full chain
     * rather than their shorter prefix.
     */
    private val failedResolutionPath = ThreadLocal<String>()

    // Lock object for thread-safe access to resolvers and singletonHolders
    private val lock = Any()

    /**
     * Both maps are only touched while holding lock.
     */
    private val resolvers = LinkedHashMap<RegistryKey, Function1<Injektor, Any>>()
    private val singletonHolders = LinkedHashMap<RegistryKey, Lazy<Any>>()

    inline fun <reified T> registerProvider(
        noinline provider: Function1<Injektor, T>,
    ) = internalRegisterProvider(T::class, null, false, provider)

    inline fun <reified T> registerProvider(
        tag: String,
        noinline provider: Function1<Injektor, T>,
    ) = internalRegisterProvider(T::class, tag, false, provider)

    inline fun <reified T> registerProviderDedicatedTestOnly(
        noinline provider: Function1<Injektor, T>,
    ) = internalRegisterProvider(T::class, null, true, provider)

    inline fun <reified T> registerSingleton(
        noinline provider: Function1<Injektor, T>,
    ) = internalRegisterSingleton(T::class, null, false, provider)

    inline fun <reified T> registerSingleton(
        tag: String,
        noinline provider: Function1<Injektor, T>,
    ) = internalRegisterSingleton(T::class, tag, false, provider)

    inline fun <reified T> registerSingletonDedicatedTestOnly(
        noinline provider: Function1<Injektor, T>,
    ) = internalRegisterSingleton(T::class, null, true, provider)

    inline fun <reified T> registerSingletonDedicatedTestOnly(
        tag: String,
        noinline provider: Function1<Injektor, T>,
    ) = internalRegisterSingleton(T::class, tag, true, provider)

    private fun describe(key: RegistryKey): String {
        val typeName = key.type.simpleName ?: ""
        return if (key.tag == null) typeName else "$typeName[${key.tag}]"
    }

    /**
     * With 8 keys A..H this gives "A -> B -> C -> … (2 more) -> F -> G -> H".
     */
    private fun describe(path: ArrayDeque<RegistryKey>): String {
        val parts = path.map { describe(it) }
        // Show first 3 and last 3 when the chain is long to keep messages readable and bounded
        return if (parts.size <= 6) {
            parts.joinToString(separator = " -> ")
        } else {
            val first = parts.take(3).joinToString(separator = " -> ")
            val last = parts.takeLast(3).joinToString(separator = " -> ")
            "$first -> … (${parts.size - 6} more) -> $last"
        }
    }

    inline fun <reified T> instance(): T = instance(T::class, null)
    inline fun <reified T> instance(tag: String): T = instance(T::class, tag)

    private fun <T> generateKey(type: KClass<*>, tag: String) = RegistryKey(type, tag)
    private fun <T> generateKeyWithoutTag(type: KClass<*>) = RegistryKey(type, null)

    /**
     * Catch blocks run innermost first, so the first call stores the deepest path and outer calls
     * reuse it. The path still includes key here because the finally block pops it afterwards.
     */
    private fun reportResolutionFailure(
        key: RegistryKey, path: ArrayDeque<RegistryKey>, e: Throwable,
    ) {
        // Capture the resolution path at the point of failure so nested full paths are preserved
        val paths = failedResolutionPath.get() ?: describe(path).also { failedResolutionPath.set(it) }
        // Log only once at the outermost failure to avoid noisy nested logs, but keep the full path
        if (path.size != 1) return

        Tracer.d(
            tag = "Injektor",
            msg = replace(
                "FAILED to resolve (Type=\"%1s\", Tag=\"%2s\"). Resolution path: %3s. Cause: %4s",
                (key.type.simpleName ?: ""),
                key.tag.toString(),
                paths,
                e.toString()
            ),
            e
        )
    }

    @JvmOverloads
    fun <T> instance(type: KClass<*>, tag: String? = null): T {
        val key = if (tag == null) generateKeyWithoutTag<T>(type) else generateKey<T>(type, tag)

        // Get and update resolution path
        val path = resolutionPath.get() ?: ArrayDeque<RegistryKey>().also { resolutionPath.set(it) }
        // Pushed before lookup so a missing provider also shows up in the reported path; the
        // finally block always pops it.
        path.addLast(key)

        try {
            // Use synchronized to safely read while registrations may run concurrently
            val resolver = synchronized(lock) { resolvers[key] }
                ?: throw IllegalArgumentException(
                    replace(
                        "NO PROVIDER registered (" + "Type=\"%1s\", Tag=\"%2s\")",
                        type.simpleName.orEmpty(),
                        tag.toString()
                    )
                )
            // T is erased, so a type mismatch surfaces as a ClassCastException at the caller, not
            // here.
            @Suppress("UNCHECKED_CAST")
            return resolver(this) as T
        } catch (e: Throwable) {
            reportResolutionFailure(key, path, e)
            throw e // rethrow so outer catch can keep aggregating
        } finally {
            // Popping on success and failure keeps the path balanced; once the outermost call
            // ends, the stored failure text is cleared for the next resolution.
            path.removeLast()
            if (path.isEmpty()) {
                // Clean up explanation string as well when the outermost resolution completes
                failedResolutionPath.remove()
            }
        }
    }

    fun <T> internalRegisterProvider(
        type: KClass<*>,
        tag: String?,
        overwrite: Boolean,
        provider: Function1<Injektor, T>,
    ) {
        val key = if (tag == null) generateKeyWithoutTag<T>(type) else generateKey<T>(type, tag)

        // Use synchronized to safely handle concurrent registrations
        synchronized(lock) {
            // Without overwrite the first registration wins and later ones are ignored.
            if (overwrite || !resolvers.containsKey(key)) {
                // Dropping the holder turns the key into a plain provider and stops a stale
                // singleton from counting as registered.
                if (overwrite) singletonHolders.remove(key)
                Tracer.d(
                    tag = "Injektor",
                    msg = replace("Registering Provider mapped with the key \"%1s\"", key.toString())
                )
                // Cast to the common resolver function type
                @Suppress("UNCHECKED_CAST")
                resolvers[key] = provider as Function1<Injektor, Any>
            } else {
                Tracer.d(
                    tag = "Injektor",
                    msg = replace(
                        "The key \"%1s\" (" + "Type=\"%2s\", Tag=\"%3s\")" + " has been already registered. Skipping.",
                        key.toString(),
                        (key.type.simpleName ?: ""),
                        key.tag.toString()
                    )
                )
            }
        }
    }

    fun <T> internalRegisterSingleton(
        type: KClass<*>,
        tag: String?,
        overwrite: Boolean,
        provider: Function1<Injektor, T>,
    ) {
        val key = if (tag == null) generateKeyWithoutTag<T>(type) else generateKey<T>(type, tag)

        // Use synchronized to safely handle concurrent registrations
        synchronized(lock) {
            // An existing singleton only blocks re-registration once created; a not-yet-created
            // one is replaced. Without a holder, any provider under the key counts.
            val isAlreadyRegistered = singletonHolders[key]?.isInitialized()
                ?: resolvers.containsKey(key)
            if (overwrite || !isAlreadyRegistered) {
                Tracer.v(
                    tag = "Injektor",
                    msg = ">><< Inserting $key into resolvers",
                )
                // Stored with the common value type used by the maps
                @Suppress("UNCHECKED_CAST")
                val holder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    Tracer.d(
                        tag = "Injektor",
                        msg = replace("Creating Singleton mapped with key \"%1s\"", key.toString())
                    )
                    // If this throws, the lazy stays uninitialized and the next request retries
                    // the provider.
                    provider(this)
                } as Lazy<Any>
                singletonHolders[key] = holder
                // The resolver captures this holder, so an overwrite swaps both maps and the old
                // instance is no longer reachable by key.
                resolvers[key] = {
                    holder.value
                }
            } else {
                Tracer.d(
                    tag = "Injektor",
                    msg = replace(
                        "The key \"%1s\" (" + "Type=\"%2s\", Tag=\"%3s\")" + " has been already registered. Skipping.",
                        key.toString(),
                        (key.type.simpleName ?: ""),
                        key.tag.toString()
                    )
                )
            }
        }
    }

    /**
     * Returns whether nothing has been registered.
     *
     * @return `true` if there are no registered providers and no singleton holders; `false` otherwise.
     *
     */
    fun isEmpty() =
        synchronized(lock) {
            resolvers.isEmpty() && singletonHolders.isEmpty()
        }
}
