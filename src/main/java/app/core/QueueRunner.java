package app.core;

final class QueueRunner implements Runnable {
   final TaskQueue queue;
   public QueueRunner(TaskQueue queue) {
    this.queue=queue;
   }
   
   public void run() {
    // This is Android's background level of 10, which is not the same scale as
    // Thread.setPriority(10) in TaskQueue.start.
    android.os.Process.setThreadPriority(10);
    TaskQueue.runQueue(queue);
   }
}
