/*
 * Runnable that calls the static Crosswords.refreshList; the stored owner is never read.
 */
package com.lorvevel.CrosswordLib;

class CrosswordsRefreshTask2 implements Runnable
{
	final Crosswords owner;

	CrosswordsRefreshTask2(Crosswords crosswords)
	{
		owner = crosswords;
	}

	@Override
	public void run() 
	{
		Crosswords.refreshList();
	}

}
