/*
 * Runs submitted Runnables one at a time, in order, on a single daemon worker thread. submit
 * launches a coroutine whose block appends the task to the tasks list and wakes the worker; the
 * worker created by start loops taking the head of the list and running it until stop clears
 * running. The tasks list is the shared state, and its monitor guards every access and is what the
 * worker waits on. clear drops pending tasks without stopping the worker.
 */
package app.core;

import java.util.LinkedList;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

public final class TaskQueue {
  /**
   * Pending tasks in submission order; producers add at the tail and notify, the worker removes
   * from the head.
   */
  private final LinkedList tasks = new LinkedList();
  private Runnable runner = new QueueRunner(this);
  /**
   * volatile because start, stop and runLoop read or write it from different threads, partly
   * outside the lock.
   */
  private volatile boolean running;
  /**
   * The supervisor job keeps one failed child from cancelling the others; the unconfined
   * dispatcher runs each launched block at once on the caller's thread.
   */
  private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getUnconfined()));
  private Thread worker;

  public static final void runQueue(TaskQueue taskqueue) {
    taskqueue.runLoop();
  }

  /**
   * Blocks while running and empty; an interrupt calls stop, which ends the wait. If stop leaves
   * the list empty, removeFirst throws NoSuchElementException, which runLoop catches before
   * exiting.
   */
  private final Runnable takeTask() {
    synchronized(this.tasks) {
      while(this.running && this.tasks.isEmpty()) {
        try {
          this.tasks.wait();
        } catch(InterruptedException interruptedexception) {
          interruptedexception.printStackTrace();
          this.stop();
        }
      }
      return (Runnable) this.tasks.removeFirst();
    }
  }

  private final void runLoop() {
    while(this.running) {
      try {
        Runnable runnable = this.takeTask();
        runnable.run();
      } catch(Throwable throwable) {
        // a failed task parks the worker until it is notified
        try {
          synchronized(this.tasks) {
            // Waiting only while the list is empty means a failure with tasks still queued moves
            // straight on to the next one.
            while(this.running && this.tasks.isEmpty()) {
              this.tasks.wait();
            }
          }
        } catch(InterruptedException interruptedexception) {
          interruptedexception.printStackTrace();
        }
      }
    }
  }

  public final void clear() {
    synchronized(this.tasks) {
      this.tasks.clear();
      // The new runner only affects the next start; a worker already running keeps its own.
      this.runner = new QueueRunner(this);
    }
  }

  public final void submit(Runnable task) {
    // Tasks submitted before start stay in the list and run once the worker begins.
    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskCoroutine(task, null));
  }

  /** Cancels the submissions that have not reached the tasks list yet. */
  public final void cancel() {
    JobKt.cancelChildren(this.scope.getCoroutineContext(), (CancellationException) null);
  }

  public final void execute(Runnable task) {
    this.submit(task);
  }

  public final void start() {
    // running is set before the thread starts so runLoop's first check sees true; a second call
    // while running does nothing.
    if(!this.running) {
      this.worker = new Thread(this.runner);
      this.worker.setDaemon(true);
      this.running = true;
      this.worker.start();
      this.worker.setPriority(Thread.MAX_PRIORITY);
    }
  }

  public final void stop() {
    synchronized(this.tasks) {
      // notifyAll wakes the worker from either wait loop so it sees running is false and leaves.
      this.running = false;
      this.tasks.notifyAll();
    }
  }

  /** The coroutine's block: hands the task to the worker through the tasks list. */
  private final class TaskCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Runnable task;

    TaskCoroutine(Runnable task, Continuation<? super Unit> completion) {
      this.task = task;
    }

    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      synchronized(tasks) {
        tasks.add(task);
        // One notify per added task is enough to wake the waiting worker.
        tasks.notify();
      }
      return Unit.INSTANCE;
    }
  }
}
