/*
 * Runnable posted by DisclosureAcceptTask that finishes the disclosure reached through that task's
 * owner.
 */
package com.lorvevel.CrosswordLib;

class FinishActivityTask implements Runnable {
    final DisclosureAcceptTask owner;
    
FinishActivityTask(DisclosureAcceptTask owner2) {
    this.owner=owner2;

}
    
  public void run()
  {
      owner.owner.disclosure.finish();

  }  
}
