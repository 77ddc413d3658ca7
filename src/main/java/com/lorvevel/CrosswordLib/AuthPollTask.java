package com.lorvevel.CrosswordLib;

class AuthPollTask implements Runnable {
    final AuthSetup setup;
    
AuthPollTask(AuthSetup setup) {
    this.setup=setup;
}

    @Override
    public void run() {
        // Redraws the key input view every 200 ms. The loop has no exit, so it runs for the life
        // of its thread.
        while (true)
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
