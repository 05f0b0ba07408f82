/*
 * Runs one of two data-store coroutine bodies as a hand-written state machine, chosen by kind.
 * Kind 0 reads data under the store's process coordinator into a SerializableBox, then reads the
 * current version into a LongHolder; if a StorageReadException is thrown, it writes the held data
 * instead and stores the number returned by the write. Kind 1 reads the cached data, runs the
 * captured transform in the captured context, and writes the result only when it differs from what
 * was read. The label and state fields carry progress and the pending holder across suspensions,
 * and create must run before invokeSuspend, as invoke does.
 */
package evdarix.milibrisreader

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspend lambda running one of two store operations, selected by [kind].
 */
class DataStoreSuspendLambda : SuspendLambda, Function1<Continuation<Any?>, Any?> {
    /**
     * Resume point: 0 before the first step, then 1, 2 or 3 after the matching suspending call;
     * any other value is rejected as a resume before invoke.
     */
    var label: Int = 0
    /**
     * Holds the object that is still needed after a suspension, because locals do not survive it:
     * a holder to fill in kind 0, the read CachedData or the written value in kind 1.
     */
    var state: Any? = null
    /**
     * 0 when built by the constructor that takes a SerializableBox and a LongHolder, 1 when built
     * by the one that takes a context and a transform; create and invokeSuspend branch on it.
     */
    val kind: Int
    val store: DataStoreHolder2
    /**
     * Kind 0 keeps the data holder here and the version holder in capturedSecond; kind 1 keeps the
     * CoroutineContext here and the transform in capturedSecond.
     */
    val capturedFirst: Any?
    val capturedSecond: Any?

    constructor(
        store: DataStoreHolder2,
        context: CoroutineContext,
        transform: suspend (Any?) -> Any?,
        completion: Continuation<*>?
    ) : super(1, completion) {
        kind = 1
        this.store = store
        capturedFirst = context
        capturedSecond = transform
    }

    constructor(
        dataHolder: SerializableBox,
        store: DataStoreHolder2,
        versionHolder: LongHolder,
        completion: Continuation<*>?
    ) : super(1, completion) {
        kind = 0
        capturedFirst = dataHolder
        this.store = store
        capturedSecond = versionHolder
    }

    /**
     * Builds a fresh instance with label 0 that carries the same captured values, so each run
     * starts clean; the casts must match how the constructors filled capturedFirst and
     * capturedSecond.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> DataStoreSuspendLambda(
                capturedFirst as SerializableBox,
                store,
                capturedSecond as LongHolder,
                completion
            )
            else -> DataStoreSuspendLambda(
                store,
                capturedFirst as CoroutineContext,
                capturedSecond as suspend (Any?) -> Any?,
                completion
            )
        }
    }

    override fun invoke(p1: Continuation<Any?>): Any? {
        return (create(p1) as DataStoreSuspendLambda).invokeSuspend(kotlin.Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(resumedWith: kotlin.Result<Any?>): Any? {
        // A failed resumption is kept as a failure value, so the throwOnFailure call at the
        // resumed label rethrows it where the suspended call would have thrown.
        val result = resumedWith.getOrElse { ResultKt.createFailure(it) }
        when (kind) {
            0 -> {
                var target = capturedSecond as LongHolder
                val dataHolder = capturedFirst as SerializableBox
                var value = result
                if (label == 3) {
                    target = state as LongHolder
                    ResultChecks.throwOnFailure(value)
                } else {
                    if (label != 0 && label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A failure passed to the very first step is rethrown outside the try, so it
                    // is never treated as a StorageReadException fallback.
                    if (label == 0) {
                        ResultChecks.throwOnFailure(value)
                    }
                    try {
                        val versionTarget: LongHolder
                        if (label == 2) {
                            versionTarget = state as LongHolder
                            ResultChecks.throwOnFailure(value)
                        } else {
                            val dataTarget: SerializableBox
                            if (label == 1) {
                                dataTarget = state as SerializableBox
                                ResultChecks.throwOnFailure(value)
                            } else {
                                // The holder is saved before suspending, so that on resume at
                                // label 1 the locked read's result can be stored into it.
                                state = dataHolder
                                label = 1
                                value = (store.coordinator.value as ProcessCoordinator)
                                    .runLocked(CoordinatorTask(3, null), this)
                                if (value === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                                dataTarget = dataHolder
                            }
                            // The value returned by the locked coordinator task becomes the held
                            // data, whether it came back directly or through a resume at label 1.
                            dataTarget.value = value
                            val versionCounter = store.versionCounter()
                            state = target
                            label = 2
                            value = versionCounter.currentVersion(this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            versionTarget = target
                        }
                        // The version arrives as a Number and is stored as an Int; the block
                        // returns Unit without writing anything.
                        versionTarget.value = (value as Number).toInt()
                        return Unit
                    } catch (e: StorageReadException) {
                        // reading failed: fall back to writing the held data
                    }
                    // Reached only after a StorageReadException: the data already in the holder,
                    // possibly unchanged, is written, and the write's numeric result becomes the
                    // version.
                    val current = dataHolder.value
                    state = target
                    label = 3
                    value = store.writeData(current, true, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Shared by a write that completes at once and a resume at label 3, where target
                // was restored from state.
                target.value = (value as Number).toInt()
                return Unit
            }

            else -> {
                var value = result
                if (label == 3) {
                    val written = state
                    ResultChecks.throwOnFailure(value)
                    return written
                }
                val cached: CachedData
                if (label == 2) {
                    cached = state as CachedData
                    ResultChecks.throwOnFailure(value)
                } else {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(value)
                    } else if (label == 0) {
                        ResultChecks.throwOnFailure(value)
                        label = 1
                        // Labels 1 and 2 are set before each suspending call, so a resume lands
                        // right after that call with its result in value.
                        value = store.readState(true, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    cached = value as CachedData
                    val context = capturedFirst as CoroutineContext
                    val block = TransformLambda(capturedSecond as suspend (Any?) -> Any?, cached, null, 7)
                    // The read snapshot is kept in state, because the hash check after the
                    // transform needs it even when the transform suspends.
                    state = cached
                    label = 2
                    value = CoroutineLauncher.runWithContext(context, block, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // the cached data must not have changed since it was read
                val data = cached.data
                // A null data counts as hash 0. For example, data whose hashCode is 42 passes only
                // if dataHash is also 42; otherwise the error below is thrown.
                if ((data?.hashCode() ?: 0) == cached.dataHash) {
                    // An equal result needs no write and is returned directly; a different one is
                    // written before being returned.
                    if (cached.data != value) {
                        state = value
                        label = 3
                        // If the write suspends, the resume at label 3 returns the saved value
                        // from state, not the write's own result.
                        if (store.writeData(value, true, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    return value
                }
                throw IllegalStateException(
                    "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
                )
            }
        }
    }
}
