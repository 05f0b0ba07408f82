package consent.sdk.core

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action

/**
 * End of the resend of a pending consent body: releases the request.
 */
class StoreSuccess(private val disposable: CompositeDisposable) : Action {
    override fun run() {
        disposable.dispose()
    }
}
