package io.fenmelio.appconsent.logger

import io.fenmelio.appconsent.tracer.Tracer

/**
 * Debug logging of the consent SDK's storage layer; hands on to [Tracer].
 */
object ACLogger {

    fun d(tag: String?, msg: String) = Tracer.d(tag, msg)
}
