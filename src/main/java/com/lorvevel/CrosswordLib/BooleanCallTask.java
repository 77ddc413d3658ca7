/*
 * Runnable that carries a boolean and hands it to Crosswords.resetGrid when run.
 */
package com.lorvevel.CrosswordLib;

class BooleanCallTask
  implements Runnable
{
	final boolean flag;

  BooleanCallTask(boolean Tflag)
  {
    this.flag = Tflag;
  }

  @Override
  public void run()
  {
    Crosswords.resetGrid(this.flag);
  }
}
