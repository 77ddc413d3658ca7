package com.lorvevel.CrosswordLib;

class AuthPollTask implements Runnable {
    final AuthSetup setup;
    
AuthPollTask(AuthSetup setup) {
    this.setup=setup;
}

    @Override
    public void run() {
        // Redraws the key input view every 200 ms until the setup screen is destroyed.
        while (!setup.isDestroyed())
        {
            try
            {
                Thread.sleep(200);
                AuthSetup.keyInputView.postInvalidate();
            }
            catch (Exception ex)
            {
                
            }
        }
        

    }

}
