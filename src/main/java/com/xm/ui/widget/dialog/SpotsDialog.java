/*
 * A loading dialog that shows a title and a row of spots animated one after another. `onCreate`
 * inflates the layout and sets a default title. It then builds as many spots as the progress
 * layout reports. `onStart` creates staggered animations for those spots and plays them, and
 * `onStop` stops them. `show(String)` can replace the title before showing.
 */
package com.xm.ui.widget.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import demo.xm.com.libxmfunsdk.R;

public class SpotsDialog
		extends AlertDialog
{
	/**
	 * Length in milliseconds of each spot's run across the progress width.
	 */
	private static final int DURATION = 1500;
	/**
	 * Start offset per spot: spot i starts i × 150 ms after the first. With 5 spots, the last
	 * starts at 600 ms.
	 */
	private static final int DELAY = 150;
	
	/**
	 * One view per spot; filled in `initProgress`, which must run before `createAnimations` reads
	 * it.
	 */
	private AnimatedView[] spots;
	private int size;
	private AnimatorPlayer animator;
private TextView title;
	public SpotsDialog( Context context ) {
		this( context, R.style.SpotsDialogDefault );
	}

	public SpotsDialog( Context context, int theme ) {
		super( context, theme );
	}

	public SpotsDialog( Context context,
						boolean cancelable,
						DialogInterface.OnCancelListener cancelListener ) {
		super( context, cancelable, cancelListener );
	}

	/**
	 * `ObjectAnimator` drives each spot's `xFactor` property from 0 to 1 through its `setXFactor`
	 * setter. Each animation uses `HesitateInterpolator` and the staggered start delay. The array
	 * length comes from `size`, set in `initProgress` to the same count as `spots`.
	 */
	private Animator[] createAnimations() {
		Animator[] animators = new Animator[ size ];
		for ( int i = 0; i < spots.length; i++ ) {
			Animator animation = ObjectAnimator.ofFloat( spots[i], "xFactor", 0, 1 );
			animation.setDuration( DURATION );
			animation.setInterpolator( new HesitateInterpolator() );
			animation.setStartDelay( i * DELAY );
			animators[i] = animation;
		}

		return animators;
	}

	private void initProgress() {
		ProgressLayout progress = ( ProgressLayout ) findViewById( R.id.progress );
		// The spot count is read from the layout, so the number of spots is set there rather than
		// here.
		size = progress.getSpotsCount();
		spots = new AnimatedView[ size ];
		int spotSize =
				getContext().getResources().getDimensionPixelSize( R.dimen.spot_size );
		int progressWidth =
				getContext().getResources().getDimensionPixelSize( R.dimen.progress_width );
		for ( int i = 0; i < spots.length; i++ ) {
			AnimatedView spot = new AnimatedView( getContext() );
			spot.setBackgroundResource( R.drawable.spot );
			// Each spot moves relative to the progress width.
			spot.setTarget( progressWidth );
			// Starts each spot at -1, outside the 0..1 range its animation runs over.
			spot.setXFactor( -1 );
			// Each spot is added as a `spotSize` × `spotSize` square.
			progress.addView( spot, spotSize, spotSize );

			spots[i] = spot;
		}
	}

	@Override protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.funsdk_spots_dialog );
		title = ( TextView ) findViewById(R.id.title);
		// The default title stays unless `show(String)` is given non-blank text.
		title.setText(R.string.libfunsdk_dlg_title_text);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);

		initProgress();
	}

	@Override protected void onStart() {
		super.onStart();

		// A new player is built on every start, so a dialog shown again after `onStop` animates
		// from the beginning.
		animator = new AnimatorPlayer( createAnimations() );
		animator.play();
	}

	@Override protected void onStop() {
		super.onStop();
		// Relies on `onStart` having created the player.
		animator.stop();
	}

	/**
	 * Replaces the title only when str has non-blank text; a dialog not yet shown is created first
	 * so that its title exists.
	 */
	public void show(String str) {
		Log.e("wwww" , "title-->" + (title == null));
		if(str != null && str.length() > 0 && !str.trim().equals("")) {
			create();
			title.setText(str);
		}
		show();
	}
}
