package evdarix.milibrisreader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Run by the consent manager once the device is online: variant 3 asks the consent module whether
 * the stored consent must be asked again and hands the answer or the error on.
 */
public final class ConsentTask implements Function0<Unit> {
    public final int variant;
    public final ConsentManagerImpl consentManager;
    public final ConsentResultHandler resultHandler;
    public final ObjectFunction errorHandler;

    public ConsentTask(int variant, ConsentManagerImpl consentManager, ConsentResultHandler resultHandler, ObjectFunction errorHandler) {
        this.variant = variant;
        this.consentManager = consentManager;
        this.resultHandler = resultHandler;
        this.errorHandler = errorHandler;
    }

    @Override
    public Unit invoke() {
        consentManager.foundation.checkForUpdate(resultHandler, error -> {
            errorHandler.invoke(error);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
