/*
 * Resolves Java classes to small integer type codes, runs image requests through a list of
 * interceptors, and carries track-format data, all in one class whose generic fields mean
 * different things depending on which constructor built the instance. For type resolution,
 * findTypeId checks a one-entry memo, then a shared ConcurrentHashMap cache, then classifies the
 * class with typeIdOf. Unknown classes, when bean handling is enabled, are introspected with
 * findProperties into a BeanDefinition appended to a shared list under a lock. For image requests,
 * proceed runs the interceptor at index with a new chain one step further on, and checkRequest
 * verifies that requests keep the initial request's fixed fields. Each method casts fields to the
 * types of its own role, so it needs an instance built by the matching constructor.
 */
package evdarix.milibrisreader

import android.graphics.Bitmap
import java.io.File
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Modifier
import java.math.BigDecimal
import java.math.BigInteger
import java.net.URI
import java.net.URL
import java.util.Calendar
import java.util.Date
import java.util.Objects
import java.util.RandomAccess
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the state of one of three roles in seven fields; the same field stores a different kind of
 * value per role, so readers must know which constructor created the instance.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class RealInterceptorChain {
    /**
     * Empty BeanProperty array for type resolution (reused for beans with no properties), the
     * first ImageRequest for the interceptor chain, or the primary TrackFormat.
     */
    @JvmField val initial: Any?
    @JvmField val scratch: Any?
    @JvmField val index: Int
    /**
     * Shared type-id cache, the current ImageRequest, or a second TrackFormat; typeIdOf returns
     * the Iterable code 31 only while this is non-null.
     */
    @JvmField val current: Any?
    @JvmField val entries: Any?
    @JvmField val extras: Any?
    @JvmField var cachedId: Int = 0
    /**
     * With cachedId, forms a one-entry memo in findTypeId: the last class looked up and its id; in
     * the other roles it holds the event listener or tag.
     */
    @JvmField var attachment: Any? = null

    /**
     * Root type resolver: index is the feature bit set tested by JsonFeature, and the map and list
     * are the cache and definition list that child resolvers share.
     */
    constructor(index: Int, typeCache: ConcurrentHashMap<*, *>?, definitions: CopyOnWriteArrayList<*>?) {
        initial = emptyArray<BeanProperty>()
        // Each findTypeId call overwrites this lookup key, so overlapping findTypeId calls on one
        // instance would clobber each other's key.
        scratch = TypeKey()
        this.index = index
        current = typeCache
        entries = definitions
        extras = null
    }

    /**
     * Child resolver with its own feature bits and lookup key but the parent's cache and
     * definitions, so ids computed under either feature set are reused by both.
     */
    constructor(index: Int, parent: RealInterceptorChain) {
        initial = emptyArray<BeanProperty>()
        scratch = TypeKey()
        this.index = index
        current = parent.current as ConcurrentHashMap<*, *>?
        entries = parent.entries as CopyOnWriteArrayList<*>?
        extras = parent.extras
    }

    /**
     * Track-format role: configuration goes into entries, attributes into extras and parameters
     * into scratch, the same slots that withEntries reads back.
     */
    constructor(
        format: TrackFormat?,
        otherFormat: TrackFormat?,
        value: Int,
        index: Int,
        config: Configuration?,
        attributes: Attributes?,
        parameters: Parameters?,
        tag: Any?,
    ) {
        initial = format
        current = otherFormat
        cachedId = value
        this.index = index
        entries = config
        extras = attributes
        scratch = parameters
        attachment = tag
    }

    /**
     * Interceptor-chain role: entries holds the interceptor list and index the position of the
     * interceptor the next proceed call runs.
     */
    constructor(
        initialRequest: ImageRequest?,
        value: Int,
        interceptors: List<*>,
        index: Int,
        request: ImageRequest,
        size: TargetSize,
        placeholder: Bitmap?,
        eventListener: ImageEventListener?,
    ) {
        initial = initialRequest
        cachedId = value
        entries = interceptors
        this.index = index
        current = request
        extras = size
        scratch = placeholder
        attachment = eventListener
    }

    constructor(index: Int, map: ConcurrentHashMap<*, *>?) {
        initial = emptyArray<BeanProperty>()
        scratch = TypeKey()
        this.index = index
        // With no cache, typeIdOf never yields 31 for Iterable types and findTypeId has no map to
        // look up.
        current = null
        entries = null
        // Reading the field forces the shared defaults to be initialized.
        SharedDefaults.value
        HashMap<Any, Any>(16, 0.8f)
        extras = Any()
    }

    /**
     * Maps a class to a fixed code, with 0 for anything unrecognized; the checks run in order, so
     * earlier matches win (String gives 9 before the CharSequence test could give 10).
     */
    fun typeIdOf(type: Class<*>): Int {
        if (type === String::class.java) {
            return 9
        }
        // Non-array branch; both boolean and Boolean fall past every test to the final 21.
        if (!type.isArray) {
            if (type.isPrimitive) {
                if (type !== Boolean::class.javaPrimitiveType) {
                    if (type === Int::class.javaPrimitiveType) {
                        return 15
                    }
                    if (type === Long::class.javaPrimitiveType) {
                        return 16
                    }
                    if (type === Byte::class.javaPrimitiveType) {
                        return 13
                    }
                    if (type === Short::class.javaPrimitiveType) {
                        return 14
                    }
                    if (type === Double::class.javaPrimitiveType) {
                        return 18
                    }
                    if (type === Float::class.javaPrimitiveType) {
                        return 17
                    }
                    if (type === Char::class.javaPrimitiveType) {
                        return 22
                    }
                    // Reached for void, which Java reports as primitive: the failure is reported
                    // and 0 returned.
                    ErrorReporter.report("Unrecognized primitive type: " + type.name)
                    return 0
                }
            } else if (type !== Boolean::class.javaObjectType) {
                // Primitives and their wrappers share codes (int and Integer both give 15); other
                // Number subclasses such as AtomicLong give 0.
                if (Number::class.java.isAssignableFrom(type)) {
                    if (type === Int::class.javaObjectType) {
                        return 15
                    }
                    if (type === Long::class.javaObjectType) {
                        return 16
                    }
                    if (type === Byte::class.javaObjectType) {
                        return 13
                    }
                    if (type === Short::class.javaObjectType) {
                        return 14
                    }
                    if (type === Double::class.javaObjectType) {
                        return 18
                    }
                    if (type === Float::class.javaObjectType) {
                        return 17
                    }
                    if (type === BigDecimal::class.java) {
                        return 20
                    }
                    if (type === BigInteger::class.java) {
                        return 19
                    }
                    return 0
                }
                if (type === Char::class.javaObjectType) {
                    return 22
                }
                if (type.isEnum) {
                    return 23
                }
                // Map is tested before Collection, so a class that is both is classed as a map.
                if (Map::class.java.isAssignableFrom(type)) {
                    return 1
                }
                if (Collection::class.java.isAssignableFrom(type)) {
                    // ArrayList gives 2, while LinkedList, or a declared type of plain List, gives
                    // 3 because it lacks RandomAccess.
                    if (List::class.java.isAssignableFrom(type) && RandomAccess::class.java.isAssignableFrom(type)) {
                        return 2
                    }
                    return 3
                }
                if (TreeValue::class.java.isAssignableFrom(type)) {
                    return 8
                }
                if (Calendar::class.java.isAssignableFrom(type)) {
                    return 25
                }
                if (type === Class::class.java) {
                    return 26
                }
                if (Date::class.java.isAssignableFrom(type)) {
                    return 24
                }
                if (File::class.java.isAssignableFrom(type)) {
                    return 27
                }
                if (URL::class.java.isAssignableFrom(type)) {
                    return 29
                }
                if (URI::class.java.isAssignableFrom(type)) {
                    return 30
                }
                if (UUID::class.java.isAssignableFrom(type)) {
                    return 28
                }
                if (CharSequence::class.java.isAssignableFrom(type)) {
                    return 10
                }
                if (current != null && Iterable::class.java.isAssignableFrom(type)) {
                    return 31
                }
                return 0
            }
            // Reached by boolean and Boolean.
            return 21
        }
        // Any array of objects or of arrays gives 4 (String[] and int[][] alike); among primitive
        // arrays only byte, char, int, long and boolean have codes, so short[], float[] and
        // double[] give 0.
        if (!type.componentType.isPrimitive) {
            return 4
        }
        if (type === ByteArray::class.java) {
            return 12
        }
        if (type === CharArray::class.java) {
            return 11
        }
        if (type === IntArray::class.java) {
            return 5
        }
        if (type === LongArray::class.java) {
            return 6
        }
        if (type === BooleanArray::class.java) {
            return 7
        }
        return 0
    }

    // Walks the class hierarchy from the top down, so subclass accessors replace inherited ones.
    fun collectProperties(type: Class<*>?, properties: TreeMap<String, BeanProperty>) {
        // Stops at null or Object; superclasses are filled in first and interfaces are not walked.
        if (type != null && type !== Any::class.java) {
            collectProperties(type.superclass, properties)
            for (method in type.declaredMethods) {
                val modifiers = method.modifiers
                if (!Modifier.isStatic(modifiers)) {
                    val parameterTypes = method.parameterTypes
                    val features = index
                    // Getters must be public, take no arguments and return something other than
                    // void, whatever the feature bits say.
                    if (parameterTypes.isEmpty()) {
                        if (Modifier.isPublic(modifiers) && method.returnType !== Void.TYPE) {
                            val name = method.name
                            val propertyName: String
                            val property: BeanProperty
                            // A bare "get" is skipped; getName yields "name" and getURL stays
                            // "URL" through decapitalize.
                            if (name.startsWith("get")) {
                                if (name.length <= 3) {
                                    continue
                                }
                                propertyName = decapitalize(name.substring(3))
                                var existing = properties[propertyName]
                                if (existing == null) {
                                    existing = BeanProperty(propertyName)
                                }
                                // Replaces only the getter, keeping the type id and any setter
                                // already found for this name.
                                property = BeanProperty(existing, existing.typeId, method, existing.setter)
                            } else {
                                // Names starting with "is" count only when both the is-getter and
                                // is-setter features are enabled; the return type need not be
                                // boolean.
                                if (!name.startsWith("is") || name.length <= 2 || !JsonFeature.USE_IS_GETTERS.isEnabled(features)
                                    || !JsonFeature.USE_IS_SETTERS.isEnabled(features)
                                ) {
                                    continue
                                }
                                propertyName = decapitalize(name.substring(2))
                                val existing = properties[propertyName]
                                if (existing == null) {
                                    val created = BeanProperty(propertyName)
                                    // A new is-getter property starts with type id 0 and no
                                    // setter.
                                    property = BeanProperty(created, 0, method, null)
                                } else {
                                    // A "get" getter takes precedence over an "is" getter.
                                    if (existing.getter != null) {
                                        continue
                                    }
                                    property = BeanProperty(existing, existing.typeId, method, existing.setter)
                                }
                            }
                            properties[propertyName] = property
                        }
                    } else if (parameterTypes.size == 1
                        && (Modifier.isPublic(modifiers) || JsonFeature.FORCE_REFLECTION_ACCESS.isEnabled(features))
                    ) {
                        val name = method.name
                        if (name.startsWith("set") && name.length != 3) {
                            val propertyName = decapitalize(name.substring(3))
                            var property = properties[propertyName]
                            if (property == null) {
                                property = BeanProperty(propertyName)
                            }
                            // A setter already found is replaced only by a method that is neither
                            // bridge nor synthetic, so a generated bridge never displaces a real
                            // setter in either order; otherwise the same property is stored back
                            // unchanged.
                            if (property.setter == null || !method.isBridge && !method.isSynthetic) {
                                property = BeanProperty(property, property.typeId, property.getter, method)
                            }
                            properties[propertyName] = property
                        }
                    }
                }
            }
        }
    }

    /**
     * The TreeMap sorts the result by property name; needGetter keeps properties with a getter,
     * otherwise those with a setter.
     */
    fun findProperties(type: Class<*>?, needGetter: Boolean, forceAccess: Boolean): ArrayList<BeanProperty> {
        val properties = TreeMap<String, BeanProperty>()
        collectProperties(type, properties)
        val result = ArrayList<BeanProperty>(properties.size)
        for (property in properties.values) {
            if (if (needGetter) property.getter != null else property.setter != null) {
                // Makes both accessors of each kept property accessible, even the one the caller
                // did not ask for.
                if (forceAccess) {
                    val getter: AccessibleObject? = property.getter
                    getter?.setAccessible(true)
                    val setter: AccessibleObject? = property.setter
                    setter?.setAccessible(true)
                }
                result.add(property)
            }
        }
        return result
    }

    /**
     * Compares by identity with the initial request in a fixed order: context, data not null,
     * target, lifecycle, size resolver; only the first mismatch is passed to RequestChecks.fail.
     */
    fun checkRequest(request: ImageRequest, interceptor: Interceptor?) {
        val context = request.context
        val initialRequest = initial as ImageRequest
        if (context === initialRequest.context) {
            if (request.data !== NullRequestData.INSTANCE) {
                if (request.target === initialRequest.target) {
                    if (request.lifecycle === initialRequest.lifecycle) {
                        if (request.sizeResolver === initialRequest.sizeResolver) {
                            return
                        }
                        RequestChecks.fail(
                            "Interceptor '", interceptor,
                            "' cannot modify the request's size resolver. Use `Interceptor.Chain.withSize` instead."
                        )
                        return
                    }
                    RequestChecks.fail("Interceptor '", interceptor, "' cannot modify the request's lifecycle.")
                    return
                }
                RequestChecks.fail("Interceptor '", interceptor, "' cannot modify the request's target.")
                return
            }
            RequestChecks.fail("Interceptor '", interceptor, "' cannot set the request's data to null.")
            return
        }
        RequestChecks.fail("Interceptor '", interceptor, "' cannot modify the request's context.")
    }

    /**
     * Answers repeats from the memo; since attachment starts null and type is never null, the
     * first call always misses.
     */
    fun findTypeId(type: Class<*>): Int {
        if (type === attachment) {
            return cachedId
        }
        // Reuses the scratch key so a cache hit allocates nothing; a fresh TypeKey is created only
        // when storing.
        val key = scratch as TypeKey
        key.type = type
        key.className = type.name
        key.hash = key.className.hashCode()
        val typeCache = current as ConcurrentHashMap<TypeKey, Int>
        val cached = typeCache[key]
        var typeId: Int
        if (cached == null) {
            typeId = typeIdOf(type)
            // Only classes typeIdOf cannot classify become beans, so an AtomicInteger is
            // introspected like any user class.
            if (typeId == 0 && JsonFeature.HANDLE_JAVA_BEANS.isEnabled(index)) {
                val forceAccess = JsonFeature.FORCE_REFLECTION_ACCESS.isEnabled(index)
                var i = 0
                // True whenever a cache exists, which the cast above already needs, so getters are
                // collected.
                val forSerialization = current != null
                val properties = try {
                    findProperties(type, forSerialization, forceAccess)
                } catch (e: Exception) {
                    // Any reflection failure, including from setAccessible, is rethrown with the
                    // class name attached.
                    throw IllegalArgumentException(
                        "Failed to introspect BeanInfo for type '" + type.name + "': " + e.message, e
                    )
                }
                val definition: BeanDefinition
                if (forSerialization) {
                    val resolved = ArrayList<BeanProperty>(properties.size)
                    val size = properties.size
                    // Each property's code is recomputed from its getter's declared return type: a
                    // getter returning ArrayList gives 2, one returning List gives 3.
                    while (i < size) {
                        var property = properties[i]
                        i++
                        val propertyTypeId = typeIdOf(property.getter.returnType)
                        if (propertyTypeId != property.typeId) {
                            property = BeanProperty(property, propertyTypeId, property.getter, property.setter)
                        }
                        resolved.add(property)
                    }
                    val count = resolved.size
                    val array: Array<BeanProperty?> =
                        if (count == 0) initial as Array<BeanProperty?> else resolved.toArray(arrayOfNulls<BeanProperty>(count))
                    definition = BeanDefinition(array)
                } else {
                    // With forced access, makes accessible each no-argument constructor and each
                    // single-argument constructor taking String, Long or long.
                    for (constructor in type.declaredConstructors) {
                        val parameterTypes = constructor.parameterTypes
                        if (parameterTypes.isNotEmpty()) {
                            if (parameterTypes.size != 1) {
                                continue
                            }
                            val parameterType = parameterTypes[0]
                            if (parameterType !== String::class.java
                                && (parameterType !== Long::class.javaObjectType && parameterType !== Long::class.javaPrimitiveType)
                            ) {
                                continue
                            }
                        }
                        if (forceAccess) {
                            constructor.setAccessible(true)
                        }
                    }
                    // Setter-side definitions are looked up by property name instead of by
                    // position.
                    val byName = HashMap<Any?, BeanProperty>()
                    val size = properties.size
                    while (i < size) {
                        val property = properties[i]
                        i++
                        byName[property.name.value] = property
                    }
                    definition = BeanDefinition(byName)
                }
                val definitions = entries as CopyOnWriteArrayList<Any?>
                // Double-checked under the list lock: if another thread registered the class since
                // the lookup above, its id is reused and this definition is dropped.
                synchronized(definitions) {
                    val newKey = TypeKey(type)
                    val existingId = typeCache[newKey]
                    if (existingId != null) {
                        typeId = existingId
                    } else {
                        definitions.add(definition)
                        // Bean types get negative ids that index into the definitions list.
                        typeId = -definitions.size
                        typeCache[newKey] = typeId
                    }
                }
            }
            // For non-bean codes this is the only store; for beans it writes the same id again.
            typeCache[TypeKey(type)] = typeId
        } else {
            typeId = cached
        }
        // Updates the memo so an immediate repeat for the same class skips the cache.
        cachedId = typeId
        attachment = type
        return typeId
    }

    /**
     * Runs the interceptor at index; with index equal to the list size the lookup throws
     * IndexOutOfBoundsException.
     */
    suspend fun proceed(request: ImageRequest): ImageResult {
        val interceptors = entries as List<Interceptor>
        // The incoming request came from the previous interceptor, so that interceptor is blamed
        // for changed fields.
        if (index > 0) {
            checkRequest(request, interceptors[index - 1])
        }
        val interceptor = interceptors[index]
        val size = extras as TargetSize
        // The next chain keeps the initial request, listener and placeholder but carries this
        // request, so later checks still compare against the original.
        val next = RealInterceptorChain(
            initial as ImageRequest?,
            cachedId,
            interceptors,
            index + 1,
            request,
            size,
            scratch as Bitmap?,
            attachment as ImageEventListener?
        )
        val result = interceptor.intercept(next)
        // The result's request is checked against the interceptor that returned it.
        checkRequest(result.request, interceptor)
        return result
    }

    /**
     * Copies the track-format instance with only entries replaced; both formats, id, index,
     * attributes, parameters and tag carry over.
     */
    fun withEntries(config: Configuration?): RealInterceptorChain {
        val attributes = extras as Attributes?
        val parameters = scratch as Parameters?
        val tag = attachment
        return RealInterceptorChain(
            initial as TrackFormat?,
            current as TrackFormat?,
            cachedId,
            index,
            config,
            attributes,
            parameters,
            tag
        )
    }

    fun isRawAudio(): Boolean {
        // Objects.equals makes a null mime type simply not raw audio; initial must be a non-null
        // TrackFormat.
        return Objects.equals((initial as TrackFormat).mimeType, "audio/raw")
    }

    companion object {
        // Lowercases the first letter unless the name starts with two capitals (e.g. "URL").
        @JvmStatic
        fun decapitalize(name: String): String {
            // Throws on an empty name; the getter and setter scans pass only names with at least
            // one character after the prefix.
            val first = name[0]
            if (name.length > 1 && Character.isUpperCase(name[1]) && Character.isUpperCase(first)) {
                return name
            }
            // A single letter such as "X" becomes "x".
            val chars = name.toCharArray()
            chars[0] = Character.toLowerCase(first)
            return String(chars)
        }
    }
}
