// Stand-in of the host (Minecraft 1.12.2 / Forge): the integrated server's world with its task queue, written from the mod's calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

public class WorldServer extends World {
    private final List<Runnable> tasks = new ArrayList<Runnable>();

    public WorldServer() { super(false); }

    /** Queues a task for the next {@link #runScheduledTasks()}. */
    public void addScheduledTask(Runnable task) {
        // Tasks are always queued here, while Minecraft returns a future and runs the task at once
        // when called on the server thread.
        synchronized (tasks) { tasks.add(task); }
    }

    /** Runs the queued tasks in order; tasks queued meanwhile wait for the next call. */
    public void runScheduledTasks() {
        List<Runnable> now;
        synchronized (tasks) { now = new ArrayList<Runnable>(tasks); tasks.clear(); }
        for (Runnable r : now) {
            try { r.run(); } catch (RuntimeException e) { e.printStackTrace(); }
        }
    }
}
