package com.lorvevel.CrosswordLib;

class UpdateSuccessTask implements Runnable
{
	/**
	 * Shows the success message through the providers footer view, which must be a
	 * AnalyticsTracker.
	 */
	@Override
	public void run() 
	{
		((AnalyticsTracker)Providers.footerView).showMessageDialog("Result","Update Success");		
	}
}
