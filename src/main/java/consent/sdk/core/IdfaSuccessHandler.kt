package consent.sdk.core

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * The advertising id is stored: releases the request.
 */
class IdfaSuccessHandler(private val disposable: CompositeDisposable) : Consumer<String> {
    override fun accept(idfa: String) {
        disposable.dispose()
    }
}
