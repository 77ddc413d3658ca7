/*
 * Submits the text in UrlDownloader.urlField with flag true, reading the field when run, not when
 * the task is created.
 */
package com.lorvevel.CrosswordLib;

class UrlDownloadTask implements Runnable
{
    final UrlDownloader downloader;
    
    UrlDownloadTask(UrlDownloader downloader)
    {
        this.downloader = downloader;
    }
    
    @Override
    public void run()
    {
        UrlDownloader.submitUrl(true, UrlDownloader.urlField.getText().toString());
    }
}
