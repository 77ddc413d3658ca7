/*
 * Runnable that calls BoardController.runShowNoSolvers, passing the owner object of the owning
 * panel.
 */
package com.lorvevel.CrosswordLib;

class BoardRefreshTask implements Runnable {
    final ClueListPanel owner;
    
BoardRefreshTask(ClueListPanel owner2) {
    owner=owner2;

}
    
    public void run()
    {
        BoardController.runShowNoSolvers(owner.owner);

    }
}
