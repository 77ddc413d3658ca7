/*
 * Dismisses the completion popup if it exists, then calls Game's share method.
 */
package com.lorvevel.CrosswordLib;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener 
{
	@Override
	public void onClick(View v) 
	{	    	
		if(Game.completionPopup != null) {
			Game.completionPopup.dismiss();
		}
		
		Game.shareToFacebook();
	}
}
