package com.lorvevel.CrosswordLib;

import android.view.View;

//removes detached views from the groupViewMap in ClueExpandableAdapter

class DetachRemover implements View.OnAttachStateChangeListener {
	
	final ClueExpandableAdapter owner;
	final int position;
	
	DetachRemover(ClueExpandableAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}


	//nothing
	@Override
	public void onViewAttachedToWindow(View arg0) {
	    
		
	}

	//remove the map entry keyed by the current position because that view is detached
	//

	@Override
	public void onViewDetachedFromWindow(View arg0) {
	    ClueExpandableAdapter.groupViewMap(owner).remove(Integer.valueOf(this.position));
		
	}

}
