package evdarix.milibrisreader

import io.fenmelio.appconsent.sdk.foundation.InjektorInitializerContentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * What each lazy value of the consent SDK's initializer holds: the injector, the main and io
 * dispatchers, the SDK's scope, the network monitor and the JSON converter.
 */
class TracerMode private constructor(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> InjektorInitializerContentProvider.injektor
        1 -> Dispatchers.Main
        2 -> Dispatchers.IO
        3 -> CoroutineScope(SupervisorJob() + Dispatchers.IO)
        5 -> JsonConverter()
        else -> InjektorInitializerContentProvider.injektor.instance<ConnectivityRepository>()
    }

    companion object {
        @JvmField
        val INJEKTOR = TracerMode(0)

        @JvmField
        val MAIN_DISPATCHER = TracerMode(1)

        @JvmField
        val IO_DISPATCHER = TracerMode(2)

        @JvmField
        val SCOPE = TracerMode(3)

        @JvmField
        val NETWORK_MONITOR = TracerMode(4)

        @JvmField
        val JSON_CONVERTER_FACTORY = TracerMode(5)
    }
}
