// Stand-in for Forge's ParallelDispatchEvent (the host, not rebuilt): only what the mod calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

/** Work queued with enqueueWork runs after every listener has seen the event (runQueuedWork). */
public abstract class ParallelDispatchEvent extends Event {
    private final List<Runnable> queue = new ArrayList<>();
    private final List<CompletableFuture<Void>> futures = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        synchronized (queue) {
            queue.add(work);
            futures.add(future);
        }
        return future;
    }

    /** Stand-in only: the launcher runs the queue in order, on its own thread. */
    public void runQueuedWork() {
        for (int i = 0; i < queue.size(); i++) {
            try {
                queue.get(i).run();
                futures.get(i).complete(null);
            } catch (RuntimeException | Error e) {
                futures.get(i).completeExceptionally(e);
                throw e;
            }
        }
        queue.clear();
        futures.clear();
    }
}
