/*
 * Factory whose provide method builds one of two services from the same three injected sources,
 * chosen by kind. The two constructors differ only in parameter order. The one taking the lazy
 * provider second sets kind 0, which builds a ConfiguredService with the default task runner. The
 * other sets kind 1, which passes context, config and backend to a TracerWriter. Each provide call
 * reads all three sources again.
 */
package evdarix.milibrisreader;

import android.content.Context;

public final class ConfiguredServiceProvider implements InstanceFactory {

    public final ContextSource contextProvider;
    public final ConfigSource settingsProvider;
    public final LazyProvider dependencyProvider;
    public final int kind;

    public ConfiguredServiceProvider(ContextSource qna, LazyProvider w6d, ConfigSource coa2) {
        this.kind = 0;
        this.contextProvider = qna;
        this.dependencyProvider = w6d;
        this.settingsProvider = coa2;
    }

    public ConfiguredServiceProvider(ContextSource qna, ConfigSource coa2, LazyProvider w6d) {
        this.kind = 1;
        this.contextProvider = qna;
        this.settingsProvider = coa2;
        this.dependencyProvider = w6d;
    }

    @Override
    public final Object provide() {
        // Any kind other than 0 takes the default branch.
        return switch (this.kind) {
            case 0 -> {
                Context context = this.contextProvider.get();
                ServiceBackend backend = (ServiceBackend) this.dependencyProvider.get();
                SdkConfig waterfallConfig = this.settingsProvider.get();
                TaskRunner runner = TaskRunners.DEFAULT;
                Checks.checkNotNull(runner);
                yield new ConfiguredService(context, backend, waterfallConfig, runner);
            }
            default -> {
                Context context = this.contextProvider.get();
                SdkConfig waterfallConfig2 = this.settingsProvider.get();
                ServiceBackend backend2 = (ServiceBackend) this.dependencyProvider.get();
                TracerWriter tracerWriter = new TracerWriter(7);
                yield tracerWriter.create(context, waterfallConfig2, backend2);
            }
        };
    }
}
