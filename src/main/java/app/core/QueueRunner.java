package app.core;

final class QueueRunner implements Runnable {
   final TaskQueue queue;
   public QueueRunner(TaskQueue queue) {
    this.queue=queue;
   }
   
   public void run() {
    // Android's background level, which is not the same scale as Thread.MAX_PRIORITY in
    // TaskQueue.start.
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    TaskQueue.runQueue(queue);
   }
}
