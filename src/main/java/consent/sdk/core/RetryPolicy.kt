package consent.sdk.core

import com.valnozo.appconsentlibrary.RetryCountFunction
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * Retries a failed notice request after 1, 2 and 3 seconds; [RetryCountFunction] ends the retries.
 */
object RetryPolicy {
    @JvmField
    val handler: Function<Flowable<Throwable>, Publisher<Long>> = Function { errors ->
        errors.zipWith(Flowable.range(1, Int.MAX_VALUE), RetryCountFunction())
            .flatMap { count -> Flowable.timer(count.toLong(), TimeUnit.SECONDS) }
    }
}
