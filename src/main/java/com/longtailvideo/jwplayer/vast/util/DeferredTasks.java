package com.longtailvideo.jwplayer.vast.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks added to this container will be executed when {@link #runTasks()} method is invoked.
 * Used to defer task execution to a later point in time.
 */
public final class DeferredTasks {
    final List<Runnable> tasks = new ArrayList<>();

    /**
     * Runs any tasks that were added to this container, then removes them
     */
    public final void runTasks() {
        // Tasks run in insertion order. If one throws, the clear below is skipped and every task
        // stays queued.
        for (Runnable task : tasks) {
            task.run();
        }
        tasks.clear();
    }
}
