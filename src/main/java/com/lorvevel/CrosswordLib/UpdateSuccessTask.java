package com.lorvevel.CrosswordLib;

class UpdateSuccessTask implements Runnable
{
	/**
	 * Shows the success message through the providers footer view, which must be a
	 * ProvidersView.
	 */
	@Override
	public void run() 
	{
		((ProvidersView)Providers.footerView).showMessageDialog("Result","Update Success");		
	}
}
