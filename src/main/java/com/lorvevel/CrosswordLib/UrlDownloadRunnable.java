package com.lorvevel.CrosswordLib;

class UrlDownloadRunnable implements Runnable{
	final String url;

	UrlDownloadRunnable(String url) {
		this.url = url;
	}

	/**
	 * A result other than -1 posts success to the UI handler, and -1 posts failure. An exception
	 * is printed and posts failure.
	 */
	public void run(){
    	try {
            if (UrlDownloader.puzzleStore.download(url,
                        UrlDownloader.getAppContext()) != -1)
    			UrlDownloader.getUiHandler().post(new DownloadDoneRunnable(this));
    		else
            UrlDownloader.getUiHandler().post(new DownloadFailedRunnable(this));
    	} catch (Exception ex) {
        	ex.printStackTrace();
        	UrlDownloader.getUiHandler().post(new DownloadFailedRunnable(this));
        }
    }

}
