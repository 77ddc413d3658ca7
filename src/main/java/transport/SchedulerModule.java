/*
 * Builds a Scheduler from a Config through Scheduler.create; it is visible only within the
 * transport package.
 */
package transport;

import scheduling.Scheduler;

import config.Config;

public abstract class SchedulerModule {

    static Scheduler provideScheduler(Config config) {
        return Scheduler.create(config);
    }

}
