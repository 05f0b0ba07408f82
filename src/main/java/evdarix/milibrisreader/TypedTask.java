/*
 * A task whose behaviour is picked by kind. execute either answers at once with a ready future or
 * submits a TaskAction or ValueTask, tagged with a kind-specific number, to the executor, and
 * getTaskId maps each kind to a fixed id. The first, second and third slots are untyped and each
 * kind casts them, so callers must pair the kind and its arguments correctly.
 */
package evdarix.milibrisreader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Set;

public final class TypedTask implements TaskSource {
    public final int kind;
    public final TaskExecutor executor;
    public final Object third;
    public final Object second;
    public final Object first;

    public TypedTask(Context first, TaskExecutor executor, ClientProvider second, SdkConfig third) {
        this.kind = 5;
        this.first = first;
        this.executor = executor;
        this.second = second;
        this.third = third;
    }

    public TypedTask(TaskExecutor executor, ClientProvider second, PackageInfo first, ConfigProvider third) {
        this.kind = 4;
        this.executor = executor;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Kind 3 takes its ViewGroup as the second argument but stores it in third, and it stores the
     * Set in second.
     */
    public TypedTask(TaskExecutor executor, ViewGroup third, Context first, Set second) {
        this.kind = 3;
        this.executor = executor;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Generic form for any kind; kinds 0, 1, 2, 6 and those above 6 only come from this
     * constructor.
     */
    public TypedTask(TaskExecutor executor, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final ListenableFuture2 execute() {
        switch (this.kind) {
            case 0:
                // Kind 0 expects first to be a Context and initializes ConfigKeys with it before
                // submitting the action.
                ConfigKeys.initialize((Context) this.first);
                return executor.submit(new TaskAction(this, 13));
            case 1:
                ConfigState configState = (ConfigState) this.third;
                ConfigKey key = ConfigKeys.USE_CACHED_RESULT;
                AppComponents companion = AppComponents.INSTANCE;
                ConfigValues configValues = companion.configValues;
                CachedResult cachedResult;
                // Kind 1: with USE_CACHED_RESULT on and a cached result held, that result is
                // returned and no work is submitted.
                if (((Boolean) configValues.get(key)).booleanValue()
                        && (cachedResult = configState.cachedResult) != null) {
                    return Futures2.immediateFuture(cachedResult);
                } else if (StringUtils2.isBlank((String) configValues.get(ConfigKeys.PRIMARY_ID))
                        || (!((Boolean) configValues.get(key)).booleanValue()
                        && (configState.fetched.get() || !((Settings) this.second).enabled))) {
                    // Example: with the flag off, PRIMARY_ID set, settings enabled and fetched
                    // false, this branch is skipped and a fetch starts; the next call finds
                    // fetched true and gets this empty result. With the flag on and no cache, this
                    // branch is taken only for a blank PRIMARY_ID.
                    return Futures2.immediateFuture(new CachedResult(0, new Bundle()));
                } else {
                    // fetched is set before submitting, so while the flag is off a second call
                    // does not start another fetch.
                    configState.fetched.set(true);
                    return executor.submit(new TaskAction(this, 15));
                }
            case 2:
                return executor.submit(new TaskAction(this, 21));
            case 3:
                return executor.submit(new TaskAction(this, 25));
            case 4:
                return executor.submit(new TaskAction(this, 27));
            case 5:
                return executor.submit(new TaskAction(this, 29));
            case 6:
                return executor.submit(new ValueTask(this, 1));
            default:
                return executor.submit(new ValueTask(this, 4));
        }
    }

    @Override
    public final int getTaskId() {
        switch (this.kind) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 17;
            case 3:
                return 22;
            case 4:
                return 26;
            case 5:
                return 53;
            case 6:
                return 35;
            default:
                return 38;
        }
    }
}
