/*
 * Runnable that shows Game's error dialog with the captured count; 3 gives "3 Errors Found".
 */
package com.lorvevel.CrosswordLib;

class ErrorCountTask
  implements Runnable
{
	final int errorCount;
	final Game game;

  ErrorCountTask(Game game, int Terrors)
  {
    this.game = game;
    this.errorCount = Terrors;
  }

  @Override
  public void run()
  {
    Game.showErrorDialog(this.errorCount + " Errors Found");
  }
}
