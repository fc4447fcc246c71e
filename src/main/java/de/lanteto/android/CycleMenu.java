package de.lanteto.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;

import de.lanteto.android.NeoReaderActivity.NeoReaderActivityState;
import de.lanteto.android.NeoReaderActivity.NeoReaderDialog;

/**
 * Cycle menu main menu gallery widget. Allow selection of the main menu
 * items from the main rotating menu. Uses a customized Gallery class. In
 * addition to that a CycleMenuAdapter allow using the gallery in a cycle
 * similar to a head. While detection methods already exist, keep in mind
 * that existing methods detect multiple situations indistinguishable
 * from each other:
 * 
 * - onFling e1 is onDown event, at e2 end of scrolling
 * - onScroll between e1 onDown and e2 onUp
 * - ... dito
 * 
 * 
 */

public class CycleMenu extends Gallery 
	implements Gallery.OnItemClickListener, 
	Gallery.OnItemSelectedListener, 
		NeoReaderActivity.OnLanguageChangedListener {
	private NeoReaderActivity nra;
	private Vibrator vibrator;
	private boolean scrolling;

	public CycleMenu(Context context) {
		this(context, null);
	}

	public CycleMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CycleMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);

		// Get instance of NeoReaderActivity
		nra = (NeoReaderActivity) context;
		
		// Disable Gallery onCreate until we are ready
		setEnabled(false);
		
		// Attach adapter
		CycleMenuAdapter cma = new CycleMenuAdapter(nra);
		setAdapter(cma);
		
		vibrator = (Vibrator) nra.getSystemService(Context.VIBRATOR_SERVICE);
		
		// Reset ourself scrolling variable
		scrolling=false;
	}

	/**
	 * Start decoding process in background
	 */
	private void startPreviewProcessing() {
		// Start background decoding
		nra.mViewfinder.startPreviewDecoding();
	}

	/**
	 * Stop decoding process in background
	 */
	private void stopPreviewProcessing() {
		// Stop background processing
		nra.mViewfinder.stopPreviewDecoding();
	}

	/**
	 * Enable gallery menu after screen a switched to gallery configuration
	 * and animate gallery in from thin air.
	 */
	public void enable() {
		// Enable us on onStart
		setEnabled(true);
		
		// Set selection to 'Scan picture'
		resetSelection();
		
		// Animate showing up
		AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
		alpha.setDuration(750);
		startAnimation(alpha);			

		// Show the gallery view
		setVisibility(Gallery.VISIBLE);

		// Register event listeners
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);

		// We want only one single callback after scrolling has finished
		setCallbackDuringFling(false);

		// We want key events via 5-way
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	/* (non-Javadoc)
	 * @see android.view.View#onAnimationEnd()
	 */
	@Override
	@SuppressWarnings("unused")
	protected void onAnimationEnd() {
		System.out.println("onAnimationEnd");
		
		super.onAnimationEnd();
	}

	/**
	 * Logs the end of a movement
	 */
	@SuppressWarnings("unused")
	public void onFinishedMovement() {
		System.out.println("onFinishedMovement");
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		System.out.println("onFling");

		// Hide all texts
		((CycleMenuAdapter) getAdapter()).hideAllTexts();
		
		// Stop background processing
		stopPreviewProcessing();
		
		// Propagate method
		return super.onFling(e1, e2, velocityX, velocityY);		
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// If in preview state and view is us
		if((nra.state == NeoReaderActivityState.ACTIVITY_PREVIEW) && (parent == this)) {
			// A tap on the already selected item runs its action; a tap on any other item only
			// hides the text, because the gallery scrolls to it instead.
			if (getSelectedItemPosition() == position) {
				// One only vibration for ACTIVITY_PREVIEW mode
				vibrator.vibrate(40);

				if(view.getId() == nra.getResources().getIdentifier("click", "drawable", nra.getPackageName())) {
					// The preview state is checked again here because the vibration and dispatch
					// above do not change it.
					if ((nra.mViewfinder.hasSnapshot()) && (nra.state == NeoReaderActivityState.ACTIVITY_PREVIEW)) {
						// Switch state and start decoding
						nra.setState(NeoReaderActivityState.ACTIVITY_SNAPSHOT);
						nra.mViewfinder.startSnapshotDecoding();
					}
				} else if(view.getId() == nra.getResources().getIdentifier("code", "drawable", nra.getPackageName())) {
					nra.showDialog(NeoReaderDialog.DIALOG_CODE.ordinal());
				} else if(view.getId() == nra.getResources().getIdentifier("copyright", "drawable", nra.getPackageName())) {
					nra.showDialog(NeoReaderDialog.DIALOG_ABOUT.ordinal());
				} else if(view.getId() == nra.getResources().getIdentifier("exit", "drawable", nra.getPackageName())) {
					nra.exit();
				} else if(view.getId() == nra.getResources().getIdentifier("info", "drawable", nra.getPackageName())) {
					nra.showDialog(NeoReaderDialog.DIALOG_INFO.ordinal());
				} else if(view.getId() == nra.getResources().getIdentifier("invite", "drawable", nra.getPackageName())) {
					nra.setState(NeoReaderActivityState.ACTION_STARTING);
					Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
					smsIntent.putExtra("sms_body", nra.strings.getINVITE_TEXT());
					smsIntent.setType("vnd.android-dir/mms-sms");
					// The flag is needed because the intent may be started from outside an
					// activity stack context.
					smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					nra.startActivity(smsIntent);
					// Moves the menu back to the first item so that it shows on return from the
					// SMS app.
					resetSelection();
				} else if(view.getId() == nra.getResources().getIdentifier("journal", "drawable", nra.getPackageName())) {
					nra.showDialog(NeoReaderDialog.DIALOG_JOURNAL.ordinal());
				} else if(view.getId() == nra.getResources().getIdentifier("personal", "drawable", nra.getPackageName())) {
					nra.showDialog(NeoReaderDialog.DIALOG_PERSONAL.ordinal());
				} else if(view.getId() == nra.getResources().getIdentifier("preferences", "drawable", nra.getPackageName())) {
					nra.showDialog(NeoReaderDialog.DIALOG_PREFERENCES.ordinal());
				}
			} else {
				((CycleMenuItemView) getSelectedView()).hideText();
				stopPreviewProcessing();
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("onItemSelected");

		if(parent == this) {
			// Set us focused
			setSelected(true);
			
			// Hide all texts
			((CycleMenuAdapter) getAdapter()).hideAllTexts();
			((CycleMenuItemView) view).showText();

			// Start background procesing
			startPreviewProcessing();
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.Gallery#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	@SuppressWarnings("unused")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("onKeyDown");

		return super.onKeyDown(keyCode, event);
	}

	/* (non-Javadoc)
	 * @see de.lanteto.android.NeoReaderActivity.OnLanguageChangedListener#onLanguageChanged(de.lanteto.android.Language.Abbreviation, de.lanteto.android.Strings)
	 */
	@SuppressWarnings("unused")
	public void onLanguageChanged(Language.Abbreviation language, Strings strings) {
		((CycleMenuAdapter) getAdapter()).refreshTexts(strings);
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
	 */
	@SuppressWarnings("unused")
	public void onNothingSelected(AdapterView<?> parent) {
		System.out.println("onNothingSelected");

	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		System.out.println("onScroll");

		// Set scrolling flag (checked when the touch is released)
		scrolling = true;
		
		// Hide all texts
		((CycleMenuAdapter) getAdapter()).hideAllTexts();
		
		// Stop background processing
		stopPreviewProcessing();
		
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onScrollChanged(int, int, int, int)
	 */
	@SuppressWarnings("unused")
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		System.out.println("onScrollChanged");
		
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onShowPress(android.view.MotionEvent)
	 */
	@SuppressWarnings("unused")
	@Override
	public void onShowPress(MotionEvent e) {
		System.out.println("onShowPress");

		super.onShowPress(e);
	}

	/* (non-Javadoc)
	 * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp(android.view.MotionEvent)
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		System.out.println("onSingleTapUp");

		return super.onSingleTapUp(e);
	}

	/* (non-Javadoc)
	 * @see android.widget.Gallery#onTouchEvent(android.view.MotionEvent)
	 */
	@SuppressWarnings("unused")
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		System.out.println("onTouchEvent");

		if((e.getAction() == MotionEvent.ACTION_DOWN) || 
				(e.getAction() == MotionEvent.ACTION_MOVE)) {
			// Decoding is paused while the finger is down or moving and resumed on every other
			// action, including cancel.
			stopPreviewProcessing();
		} else {
			// Only a release that ends a scroll snaps to the selected item; an ACTION_UP that
			// follows a plain tap leaves the selection as it is.
			if((e.getAction() == MotionEvent.ACTION_UP) && scrolling) {
				scrolling=false;

				// Snap to the currently selected item
				int selectedPosition=getSelectedItemPosition();
				setSelection(selectedPosition, true);
				
				// Show corrected item text
				((CycleMenuItemView) getItemAtPosition(selectedPosition)).showText();
			}
			
			// Start background processing
			startPreviewProcessing();
		}
			
		return super.onTouchEvent(e);
	}

	/**
	 * @param b
	 */
	public void refreshAdapter(boolean b) {
		((CycleMenuAdapter) getAdapter()).setResources(b);
	}

	public void resetSelection() {
		CycleMenuItemView civ = ((CycleMenuItemView) getSelectedView());
		if(civ != null) {
			civ.hideText();
		}
		
		CycleMenuAdapter cma = (CycleMenuAdapter) getAdapter();
		if(cma != null) {
			// The adapter repeats the items 1024 times, so selecting itemsCount * 512 starts in
			// the middle. With 8 items this is position 4096, which maps to item 0, and about 4096
			// positions stay reachable in either direction.
			setSelection(cma.getItemsCount() * 512);
			// getItem wraps by modulo, so this is the view for item 0; it is never null while the
			// item array is filled.
			CycleMenuItemView item = (CycleMenuItemView) getItemAtPosition(cma.getItemsCount() * 512);
			if(item != null) {
				item.showText();
			}
		}
		
		// Request focus to be sure we have one
		requestFocus();
	}
}
