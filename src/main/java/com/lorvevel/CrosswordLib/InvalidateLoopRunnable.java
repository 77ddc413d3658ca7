package com.lorvevel.CrosswordLib;

class InvalidateLoopRunnable implements Runnable
{
	InvalidateLoopRunnable(UrlDownloader arg)
	{
		downloader = arg;
	}
	
	final UrlDownloader downloader;

	@Override
	public void run()
	{
		// Loops forever, requesting a redraw about every 200 ms. postInvalidate allows this off
		// the UI thread.
		while (true)
		{
			try
			{
				Thread.sleep(200L);
				UrlDownloader.mainView.postInvalidate();
			}
			catch (final Exception e)
			{
			}
		}

	}

}
