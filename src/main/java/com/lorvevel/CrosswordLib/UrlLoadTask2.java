/*
 * Submits the text currently in UrlDownloader's URL field, with true as the first argument; the
 * stored owner is never read.
 */
package com.lorvevel.CrosswordLib;

class UrlLoadTask2 implements Runnable
{
	final UrlInputActionListener owner;

	UrlLoadTask2(UrlInputActionListener urlInputActionListener)
	{
		owner = urlInputActionListener;
	}

	@Override
	public void run() 
	{
		UrlDownloader.submitUrl(true, UrlDownloader.urlField.getText().toString());
	}
}
