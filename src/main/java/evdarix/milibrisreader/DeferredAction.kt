package evdarix.milibrisreader

/**
 * Work scheduled to run later. `DeferredAction(holder, shared, resource, value, kind)` makes the
 * task that destroys a shared instance once its one-second grace period has passed unused.
 */
interface DeferredAction : Runnable {
    companion object {
        operator fun invoke(
            holder: SharedResourceHolder, shared: SharedInstance, resource: SharedResource, value: Any?, kind: Int
        ): DeferredAction = object : DeferredAction {
            override fun run() {
                synchronized(holder) {
                    // A new user taking the instance in the meantime keeps it alive.
                    if (shared.refCount == 0) {
                        try {
                            resource.close(value)
                        } finally {
                            holder.instances.remove(resource)
                            if (holder.instances.isEmpty()) {
                                holder.destroyer?.shutdown()
                                holder.destroyer = null
                            }
                        }
                    }
                }
            }
        }
    }
}
