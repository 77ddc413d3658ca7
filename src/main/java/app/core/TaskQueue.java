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
  private final LinkedList tasks = new LinkedList();
  private Runnable runner = new QueueRunner(this);
  private volatile boolean running;
  private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getUnconfined()));
  private Thread worker;

  public static final void runQueue(TaskQueue taskqueue) {
    taskqueue.runLoop();
  }

  /**
   * Blocks on the tasks monitor while the list is empty. An interrupt stops the queue, and
   * removeFirst still runs.
   */
  private final Runnable takeTask() {
    Runnable runnable;
    LinkedList linkedlist = this.tasks;
    synchronized(linkedlist) {
      LinkedList linkedlist1 = this.tasks;
      boolean flag = linkedlist1.isEmpty();
      while(this.running && linkedlist1.isEmpty()) {
        LinkedList linkedlist2;
        try {
          linkedlist2 = this.tasks;
          linkedlist2.wait();
        } catch(InterruptedException interruptedexception) {
          interruptedexception.printStackTrace();
          this.stop();
        }
      }
      runnable = (Runnable) this.tasks.removeFirst();
    }
    return runnable;
  }

  private final void runLoop() {
    // stop() only takes effect when control returns to this check.
    while(this.running) {
      try {
        Runnable runnable = this.takeTask();
        runnable.run();
      } catch(Throwable throwable) {
        // a failed task parks the worker until it is notified
        try {
          Object obj = this.tasks;
          synchronized(obj) {
            while(this.running && this.tasks.isEmpty()) {
              obj.wait();
            }
          }
        } catch(InterruptedException interruptedexception) {
          interruptedexception.printStackTrace();
        }
      }
    }
  }

  /**
   * The new runner is only used by a later start(). A worker already running keeps its old one.
   */
  public final void clear() {
    LinkedList linkedlist = this.tasks;
    synchronized(linkedlist) {
      this.tasks.clear();
      this.runner = new QueueRunner(this);
    }
  }

  /**
   * Does not add to the tasks list directly.
   */
  public final void submit(Runnable task) {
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
    boolean flag = this.running;
    if(!flag) {
      boolean flag1 = true;
      Runnable runnable = this.runner;
      Thread thread = new Thread(runnable);
      this.worker = thread;
      Thread thread1 = this.worker;
      // As a daemon, the worker does not keep the process alive.
      thread1.setDaemon(flag1);
      this.running = flag1;
      Thread thread2 = this.worker;
      thread2.start();
      Thread thread3 = this.worker;
      // Java's maximum thread priority.
      thread3.setPriority(10);
    }
  }

  public final void stop() {
    synchronized(this.tasks) {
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
        tasks.notify();
      }
      return Unit.INSTANCE;
    }
  }
}
