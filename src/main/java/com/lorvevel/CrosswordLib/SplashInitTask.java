/*
 * Initialises the database for the splash screen. If the splash has already started, it opens the
 * puzzle from the intent now; otherwise it sets pendingPuzzle instead. Exceptions are logged only
 * when debug logging is on, and otherwise dropped.
 */
package com.lorvevel.CrosswordLib;

class SplashInitTask implements Runnable
{
    final Splash splash;
    
    SplashInitTask(Splash splash)
    {
        this.splash = splash;
    }
    
    @Override
    public void run()
    {

        try
        {
            Splash.initDatabaseFor(splash);

            if (splash.started)
            {
                Splash.openPuzzleFromIntentFor(splash);
            }
            else
            {
                splash.pendingPuzzle = true;
            }

        }
        catch (Exception e)
        {
            if (Splash.debugLogging)
                app.core.DebugLog.log(splash.logTag, "init except " + e.toString());
        }
    }
}
