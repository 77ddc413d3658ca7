/*
 * Supplies a Scheduler from a Config provider. get takes the Config and routes it through
 * SchedulerModule, and the result is checked for null.
 */
package transport;

import config.Config;

import inject.Factory;
import inject.Preconditions;

import scheduling.Scheduler;

import providers.Provider;

public final class SchedulerFactory implements Factory<Scheduler> {
    private final Provider<Config> provider;

    public SchedulerFactory(Provider<Config> provider) {
        this.provider = provider;
    }

    /**
     * Proxies {@link SchedulerModule#provideScheduler(Config)}.
     */
    public static Scheduler provideSchedulerChecked(Config config) {
        // Runs the result through Preconditions.checkNotNull, with a message saying a null result
        // is not allowed.
        return Preconditions.checkNotNull(
                SchedulerModule.provideScheduler(config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SchedulerFactory create(Provider<Config> scheduleConfig) {
        return new SchedulerFactory(scheduleConfig);
    }

    @Override
    public Scheduler get() {
        // Asks the provider for a Config on each call and builds a new Scheduler from it.
        return provideSchedulerChecked(provider.get());
    }
}
