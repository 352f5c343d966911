/*
 * Forwards each click on a view that this listener is set on to the activity's onInitViewClick
 * method, passing the clicked view along unchanged.
 */
package com.xm.pet.mvp.view.activity;

import android.view.View;

public final class PetFeedMonitorHomeActivityClickListener implements View.OnClickListener {
	public final PetFeedMonitorHomeActivity activity;

	public PetFeedMonitorHomeActivityClickListener(PetFeedMonitorHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onInitViewClick(v);
	}
}
