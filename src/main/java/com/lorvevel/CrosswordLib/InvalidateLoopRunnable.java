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
		// Until the downloader is destroyed, requests a redraw about every 200 ms. postInvalidate
		// allows this off the UI thread.
		while (!downloader.isDestroyed())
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
