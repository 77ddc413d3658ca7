/*
 * Runnable that shows a Crosswords alert with a fixed title and a message asking the user to retry
 * or cancel.
 */
package com.lorvevel.CrosswordLib;

class NetworkErrorTask
  implements Runnable
{
	final ConnectivityCheckTask source;

  NetworkErrorTask(ConnectivityCheckTask ownerTask)
  {
    this.source = ownerTask;
  }

  @Override
  public void run() {
    Crosswords.showAlert("Attention", "A network error has occured. Retry, or cancel and return to the previous screen.");
  }
}
