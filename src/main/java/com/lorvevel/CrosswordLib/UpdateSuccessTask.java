package com.lorvevel.CrosswordLib;

class UpdateSuccessTask implements Runnable
{
	/**
	 * Shows the success message through the providers footer view, which must be a
	 * PuzzleProvidersView.
	 */
	@Override
	public void run() 
	{
		((PuzzleProvidersView)Providers.footerView).showMessageDialog("Result","Update Success");		
	}
}
