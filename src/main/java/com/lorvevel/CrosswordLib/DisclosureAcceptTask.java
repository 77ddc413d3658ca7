package com.lorvevel.CrosswordLib;

class DisclosureAcceptTask implements Runnable {
    final DeleteConfirmListener owner;
    
DisclosureAcceptTask(DeleteConfirmListener owner2) {
    owner=owner2;

}
    
    public void run()
    {
        // The deleted date is written before result 1 is set and the finish is posted.
        Disclosure.getStatsDb().open();
        Disclosure.getStatsDb().setDeletedDate(Disclosure.getPuzzleId(),System.currentTimeMillis());
        Disclosure.getStatsDb().close();
        owner.disclosure.activity.setResult(1);
        Disclosure.getHandler().post(new FinishActivityTask(this));
    }
}
