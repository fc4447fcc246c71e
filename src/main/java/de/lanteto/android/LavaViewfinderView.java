/*
 * Shows the camera preview on this surface, picks preview and picture sizes from the camera's
 * parameter strings, and passes preview frames or snapshots to a DecodeThread through its handler.
 * The surface callbacks drive the camera's lifecycle: surfaceCreated resets the flags,
 * surfaceChanged stores the dimensions in landscape order and opens the camera, and
 * surfaceDestroyed stops and releases it. Preview decoding handles one frame at a time: when a
 * frame arrives the callback is removed and the frame is sent, and isDecoding stays true until
 * onDecodingFinished, so startPreviewDecoding must be called again to get the next frame. The
 * mutex guards callback registration and camera release, and a handler runs autofocus every five
 * seconds while the timer is enabled.
 */
package de.lanteto.android;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.ErrorCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Arrays;

class LavaViewfinderView extends SurfaceView implements
		SurfaceHolder.Callback, PreviewCallback, AutoFocusCallback, PictureCallback, ShutterCallback, ErrorCallback {
	
	private static final int MSG_AUTOFOCUS = 0;
	private SurfaceHolder mHolder = null;
	/**
	 * Set only in surfaceChanged, always with mWidth >= mHeight, so the display ratio derived from
	 * them is at least 1.
	 */
	private int mWidth;
    private int mHeight;
	
	private NeoReaderActivity activity;
	private DecodeThread mDecodeThread;
	/**
	 * Non-null exactly while this view is registered as the camera's preview callback, which lets
	 * startPreviewCallbacks skip a repeat registration.
	 */
	private PreviewCallback previewCallback;
	/**
	 * Set when a frame or picture is sent to the decode thread and cleared by the finish
	 * callbacks; it drops new preview frames, and snapshot and release poll it.
	 */
	private boolean isDecoding;
	/**
	 * Result of the last decode; startSnapshotDecoding skips taking a picture when a running
	 * decode ended with true.
	 */
	private boolean wasPreviousDecoded;
	private Camera mCamera = null;
	private Handler mHandler;
	private Runnable mUpdateTimeTask;
	public Object mutex = new Object();
    /**
     * True while the repeating autofocus task is scheduled on mHandler.
     */
    private boolean isAutofocusEnabled;
    /**
     * True from the autoFocus call until onAutoFocus, so overlapping timer ticks do not start a
     * second focus.
     */
    private boolean isAutofocussing;
	/**
	 * Both start true; adjustCameraParameters may clear them depending on the sizes it finds and
	 * on the device model.
	 */
	private boolean hasSnapshot;
	private boolean hasAutofocus;
    
    /**
     * Orders by pixel area so that Arrays.sort puts the largest size first, and each search loop
     * then takes the largest match; equal areas, such as 640x480 and 480x640, compare as 0 and
     * keep their input order because object sorting is stable.
     */
    private class Resolution implements Comparable<Resolution> {
        public int width;
        public int height;
        
        public Resolution(int w, int h) {
            this.width = w;
            this.height = h;
        }
        
        // sorts the largest resolution first
        @Override
        public int compareTo(Resolution r) {
            if(this.width * this.height == r.width * r.height)
                return 0;
            else if (this.width * this.height < r.width * r.height)
                return 1;
            else
                return -1;
        }
    };
    
    public enum SurfaceState {
    	SURFACE_CREATED,
    	SURFACE_DESTROYED
    }
    
    /**
     * openCamera only configures the camera and starts the preview once this is SURFACE_CREATED.
     */
    private SurfaceState state = SurfaceState.SURFACE_DESTROYED;
    
	public LavaViewfinderView(Context context) {
		this(context, null);
	}

	public LavaViewfinderView(final Context context, final AttributeSet attributes) {
		super(context, attributes);
		// The context must be a NeoReaderActivity, otherwise the cast throws ClassCastException.
		activity = (NeoReaderActivity)context;
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mHandler = new Handler();
        // The task posts itself again every 5000 ms, so the chain only ends when
        // stopAutoFocussingTimer removes it.
        mUpdateTimeTask = new Runnable() {
            public void run() {
                AutoFocus();
                mHandler.postDelayed(this, 5000);
            }
        };
		hasSnapshot = true;
		hasAutofocus = true;
	}
	
    /**
     * Modal dialog for a camera that cannot be opened: the Back key and the button both call
     * activity.exit, and the camera key is consumed so it does nothing. The activity state is set
     * to dialog first, which stops AutoFocus, since it requires the preview state.
     */
    private void showAlertAndExit() {
  		Builder builder = new Builder(activity);
   		builder.setTitle(activity.strings.getMSG_ERROR_CAMERA_TAKE_SNAPSHOT());
  		builder.setMessage(activity.strings.getMSG_CANNOT_INIT_CAMERA());
  		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

   			@Override
   			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
   				boolean handled = false;
   				switch (keyCode) {
   				case KeyEvent.KEYCODE_BACK:
   					activity.exit();
   					handled = true;
   					break;
   				case KeyEvent.KEYCODE_CAMERA:
   					handled = true;
   					break;
   				}
   				return handled;
   			}
   		});
  		builder.setPositiveButton(activity.strings.getEXIT(), new DialogInterface.OnClickListener() {

   			@Override
   			public void onClick(DialogInterface dialog, int which) {
   				activity.exit();
   			}
   		});
  		activity.setState(NeoReaderActivity.NeoReaderActivityState.ACTIVITY_DIALOG);
  		builder.show();
    }

    /**
     * Same dialog pattern as showAlertAndExit, but Back and the button call activity.restart; used
     * when the camera is missing or reports an error.
     */
    private void showAlertAndRestart() {
   		Builder builder = new Builder(activity);
  		builder.setTitle(activity.strings.getMSG_ERROR_CAMERA_TAKE_SNAPSHOT());
   		builder.setMessage(activity.strings.getMSG_SNAPSHOT_DENIED());
  		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

   			@Override
   			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
   				boolean handled = false;
   				switch (keyCode) {
   				case KeyEvent.KEYCODE_BACK:
   					activity.restart();
   					handled = true;
   					break;
   				case KeyEvent.KEYCODE_CAMERA:
   					handled = true;
   					break;
   				}
   				return handled;
   			}
   		});
   		builder.setPositiveButton(activity.strings.getEXIT(), new DialogInterface.OnClickListener() {

   			@Override
   			public void onClick(DialogInterface dialog, int which) {
   				activity.restart();
   			}
   		});
   		activity.setState(NeoReaderActivity.NeoReaderActivityState.ACTIVITY_DIALOG);
   		builder.show();
    }
	
	/**
	 * Called while mutex is already held by the decoding methods; Java monitors are reentrant, so
	 * this does not deadlock.
	 */
	private void startPreviewCallbacks() {
        synchronized(mutex) {
			if (previewCallback == null) {
				previewCallback = LavaViewfinderView.this;
				mCamera.setPreviewCallback(previewCallback);
			}
        }
	}
	
	/**
	 * The flag is set before autoFocus so that the next tick skips while a focus is pending; if
	 * the call throws, the flag is cleared so a later tick can retry.
	 */
	public void AutoFocus() {
		try {
			if ((mCamera!=null) && (activity.state == NeoReaderActivity.NeoReaderActivityState.ACTIVITY_PREVIEW) && (!isAutofocussing)) {
				Log.d("*** NeoReader ***", "Auto-focussing");
				isAutofocussing = true;
				mCamera.autoFocus(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			isAutofocussing = false;
		}
	}
	
	/**
	 * Mutates and returns the given parameters; the caller must pass them to setParameters. Each
	 * size list is parsed, sorted largest first, and searched in passes from strict to loose. The
	 * preview ratio va found here is then used to pick the picture size.
	 */
	public Camera.Parameters adjustCameraParameters(Camera.Parameters parameters) {
		boolean bDone = false;

		float vfa = (float)mWidth/(float)mHeight;
		float va = 0.f;

		String vidsizes = parameters.get("preview-size-values");
		if (vidsizes != null) {
			String sizes[];
			
    		// The separator is detected in this order, e.g. "640x480,320x240" splits on ","; a
    		// single entry with no separator becomes a one-element array.
    		if(vidsizes.contains(", "))
    			sizes = vidsizes.split(", ");
    		else if(vidsizes.contains(","))
    			sizes = vidsizes.split(",");
    		else if(vidsizes.contains("; "))
    			sizes = vidsizes.split("; ");
    		else if(vidsizes.contains(";"))
    			sizes = vidsizes.split(";");
    		else if(vidsizes.contains(" "))
    			sizes = vidsizes.split(" ");
    		else
    			sizes = new String[]{vidsizes};
    		
    		Resolution[] resolutions = new Resolution[sizes.length];
    		for(int i=0; i<sizes.length; i++) {
        		// Each entry is split at 'x'; an entry without 'x' makes substring throw, which
        		// openCamera catches and answers with the exit dialog.
        		resolutions[i] = new Resolution(
        				Integer.parseInt(sizes[i].substring(0, sizes[i].indexOf('x'))),
        				Integer.parseInt(sizes[i].substring(sizes[i].indexOf('x')+1))
        				);
    		}
    		Arrays.sort(resolutions);

    		// first: try to find a mid-size resolution with the same aspect ratio as the display screen
    		for (int i=0; i<resolutions.length; i++) {
    			int p = resolutions[i].width * resolutions[i].height;
    			va = (float)resolutions[i].width / (float)resolutions[i].height;
	    		if (p>=76800 && p<810000 && va==vfa) {
	    			Log.d("*** NeoReader ***", "livestream: "+resolutions[i].width+" x "+resolutions[i].height);
	    			parameters.setPreviewSize(resolutions[i].width, resolutions[i].height);
	    			bDone = true;
	    			break;
	   			}
    		}
    		
    		if (!bDone) {
    			// Same as the first pass but without the lower area bound, so small sizes with an
    			// exact ratio can match.
    			for (int i=0; i<resolutions.length; i++) {
        			int p = resolutions[i].width * resolutions[i].height;
        			va = (float)resolutions[i].width / (float)resolutions[i].height;
        			if (p<810000 && va==vfa) {
    	    			Log.d("*** NeoReader ***", "livestream: "+resolutions[i].width+" x "+resolutions[i].height);
    	    			parameters.setPreviewSize(resolutions[i].width, resolutions[i].height);
        				bDone = true;
        				break;
        			}
    			}
    		}
    		
    		if (!bDone) {
    			// Allows a ratio within 0.3 of the display: for vfa 1.667, 720x480 (1.5) is
    			// accepted, but 640x480 (1.333) is below 1.367 and rejected.
    			for (int i=0; i<resolutions.length; i++) {
        			int p = resolutions[i].width * resolutions[i].height;
        			va = (float)resolutions[i].width / (float)resolutions[i].height;
        			if (p>=76800 && p<810000 && va>(vfa-0.3) && va<(vfa+0.3)) {
    	    			Log.d("*** NeoReader ***", "livestream: "+resolutions[i].width+" x "+resolutions[i].height);
    	    			parameters.setPreviewSize(resolutions[i].width, resolutions[i].height);
        				bDone = true;
        				break;
        			}
    			}
    		}
    		
    		if (!bDone) {
    			// With no match the camera's current preview size stays, but its ratio still feeds
    			// the picture-size search.
    			Size previewSize = parameters.getPreviewSize();
    			va = (float)previewSize.width / (float)previewSize.height;
    			Log.d("*** NeoReader ***", "preview: "+previewSize.width+" x "+previewSize.height);
    		}
		} else {
			Size previewSize = parameters.getPreviewSize();
			va = (float)previewSize.width / (float)previewSize.height;
			Log.d("*** NeoReader ***", "preview: "+previewSize.width+" x "+previewSize.height);
		}

		String imageformats = parameters.get("preview-format-values");
		if (imageformats != null) {
			// NV21 is preferred whenever the list contains yuv420sp; with no list the current
			// format is only checked and logged.
			if (imageformats.contains("yuv420sp")) {
				parameters.setPreviewFormat(ImageFormat.NV21);
			} else if (imageformats.contains("yuv422sp")){
				parameters.setPreviewFormat(ImageFormat.NV16);
			} else {
				Log.d("*** NeoReader ***", "preview image format not supported");
			}
		} else {
			if (parameters.getPreviewFormat()==ImageFormat.NV21 || parameters.getPreviewFormat()==ImageFormat.NV16) {

			} else {
				Log.d("*** NeoReader ***", "preview image format not supported");
			}
		}

        // get all supported image sizes and sort
        String imgsizes = parameters.get("picture-size-values");
        // Picture sizes are parsed and sorted the same way as preview sizes.
        if (imgsizes != null) {
			String sizes[];
    		if(imgsizes.contains(", "))
    			sizes = imgsizes.split(", ");
    		else if(imgsizes.contains(","))
    			sizes = imgsizes.split(",");
    		else if(imgsizes.contains("; "))
    			sizes = imgsizes.split("; ");
    		else if(imgsizes.contains(";"))
    			sizes = imgsizes.split(";");
    		else if(imgsizes.contains(" "))
    			sizes = imgsizes.split(" ");
    		else
    			sizes = new String[]{imgsizes};
    		
    		Resolution[] resolutions = new Resolution[sizes.length];
    		for(int i=0; i<sizes.length; i++) {
        		resolutions[i] = new Resolution(
        				Integer.parseInt(sizes[i].substring(0, sizes[i].indexOf('x'))),
        				Integer.parseInt(sizes[i].substring(sizes[i].indexOf('x')+1))
        				);
    		}
    		Arrays.sort(resolutions);
        	
        	// first: try to find a 800x600 resolution
        	bDone = false;
        	for (int i=0; i<resolutions.length; i++) {
        		if ((resolutions[i].width == 800 && resolutions[i].height == 600) ||
        			(resolutions[i].width == 600 && resolutions[i].height == 800)) {
        			Log.d("*** NeoReader ***", "snapshot: "+resolutions[i].width+" x "+resolutions[i].height);
        			parameters.setPictureSize(resolutions[i].width, resolutions[i].height);
        			bDone = true;
        			break;
        		}
        	}

        	// second: try to find a resolution smaller 1M and same aspect ratio as preview
        	if (!bDone) {
	        	for (int i=0; i<resolutions.length; i++) {
	        		float pa = (float)resolutions[i].width / (float)resolutions[i].height;
	        		// Exact float equality works for equal ratios, since the division of the same
	        		// reduced fraction rounds the same way: with an 800x480 preview, 2048x1536
	        		// (3145728) is too large and 1280x768 (983040, ratio 5/3) is picked.
	        		if (resolutions[i].width * resolutions[i].height < 1048576 && pa==va) {
	        			Log.d("*** NeoReader ***", "snapshot: "+resolutions[i].width+" x "+resolutions[i].height);
	        			parameters.setPictureSize(resolutions[i].width, resolutions[i].height);
	        			bDone = true;
	        			break;
	        		}
	       		}
        	}

        	// third: try to find a resolution smaller 1M and with the same aspect ratio as the display screen
        	if (!bDone) {
	        	for (int i=0; i<resolutions.length; i++) {
	        		float pa = (float)resolutions[i].width / (float)resolutions[i].height;
	        		if (resolutions[i].width * resolutions[i].height < 1048576 && pa==vfa) {
	        			Log.d("*** NeoReader ***", "snapshot: "+resolutions[i].width+" x "+resolutions[i].height);
	        			parameters.setPictureSize(resolutions[i].width, resolutions[i].height);
	        			bDone = true;
	        			break;
	        		}
	       		}
        	}
        	
        	// forth: try to find a resolution smaller 1M
        	if (!bDone) {
	        	for (int i=0; i<resolutions.length; i++) {
	        		if (resolutions[i].width * resolutions[i].height < 1048576) {
	        			Log.d("*** NeoReader ***", "snapshot: "+resolutions[i].width+" x "+resolutions[i].height);
	        			parameters.setPictureSize(resolutions[i].width, resolutions[i].height);
	        			bDone = true;
	        			break;
	        		}
	       		}
        	}
        	
        	// The picture size is left unchanged, and snapshots are turned off.
        	if (!bDone) {
        		hasSnapshot = false;
        	}
        } else {
        	// Without a picture-size list the choice depends on Build.MODEL prefixes: some get a
        	// fixed 640x480, one has snapshots turned off, and the rest get width 800 with the
        	// same ratio, e.g. a default of 2048x1536 gives 800*1536/2048 = 600.
        	if (android.os.Build.MODEL.startsWith("E10") || android.os.Build.MODEL.startsWith("U20")) {
    			Log.d("*** NeoReader ***", "snapshot: 640 x 480");
    			parameters.setPictureSize(640, 480);
    		} else if (android.os.Build.MODEL.startsWith("X10")) {
    			hasSnapshot = false;
    		} else {
    			// change default image size to a width of 800, keeping its aspect ratio
    			Log.d("*** NeoReader ***", "snapshot: 800 x 600");
    			parameters.setPictureSize(800, (int)(800. * (float)parameters.getPictureSize().height / (float)parameters.getPictureSize().width));
    		}
        }
        
        // startAutoFocussingTimer checks this flag, so the timer never starts for this model
        // prefix.
        if (android.os.Build.MODEL.startsWith("E15")) {
        	hasAutofocus = false;
        }
        
		return parameters;
	}

	public boolean hasAutofocus() {
		return hasAutofocus;
	}

	public boolean hasSnapshot() {
		return hasSnapshot;
	}
	
	@Override
	public void onAutoFocus(boolean result, Camera camera) {
		// Cleared whatever the result, so the next timer tick may focus again and
		// stopReleaseCamera's wait can end.
		isAutofocussing = false;
	}

	/**
	 * Only clears the busy flag; the next frame arrives only after startPreviewDecoding registers
	 * the callback again.
	 */
	public void onDecodingFinished(boolean result) {
		wasPreviousDecoded = result;
		isDecoding = false;
	}

	@Override
	public void onError(int error, Camera camera) {
		Log.e("*** NeoReader ***", "Camera Error Callback called: error = " + String.valueOf(error));
		// Any camera error code leads to the restart dialog.
		showAlertAndRestart();
	}
	
	@Override
	public void onPictureTaken(byte[] imageData, Camera camera) {
		Log.d("*** NeoReader ***", "Snapshot Callback called");
		// The callback's camera replaces the stored reference.
		mCamera = camera;
		if (mCamera == null) {
			Log.d("*** NeoReader ***", "Snapshot Callback: camera == null");
			showAlertAndRestart();
		} else if (activity.state != NeoReaderActivity.NeoReaderActivityState.ACTIVITY_SNAPSHOT) {
			Log.d("*** NeoReader ***", "Snapshot Callback: state != ACTIVITY_SNAPSHOT");
		} else if (imageData == null) {
			Log.d("*** NeoReader ***", "Snapshot Callback: image == null !!!");
		} else {
			// Stays true until onSnapshotDecodingFinished; takePicture was given the JPEG
			// callback, so imageData is compressed data sent in a bundle as what 1, with the
			// picture size in arg1 and arg2.
			isDecoding = true;
			Size size = mCamera.getParameters().getPictureSize();
			Message msg = new Message();
			try {
				Bundle bundle = new Bundle();
				bundle.putByteArray("image", imageData);
				msg.setData(bundle);
				msg.what = 1;
				msg.arg1 = size.width;
				msg.arg2 = size.height;
				msg.setTarget(mDecodeThread.mHandler);
				msg.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onPreviewFrame(byte[] previewData, Camera camera) {
		mCamera = camera;
		if (mCamera == null) {
			showAlertAndRestart();
		} else if (previewData == null) {
			Log.d("*** NeoReader ***", "Preview Callback: image == null !!!");
		} else {
			try {
				// The callback is removed first, so each startPreviewDecoding yields at most one
				// frame.
				stopPreviewCallbacks();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Frames arriving outside the preview state or during a decode are dropped; accepted
			// ones go as what 0 with the raw buffer in obj and the preview size in arg1 and arg2.
			if (activity.state == NeoReaderActivity.NeoReaderActivityState.ACTIVITY_PREVIEW && !isDecoding) {
				isDecoding = true;
				Size size = camera.getParameters().getPreviewSize();
				Message msg = Message.obtain();
				try {
					msg.what = 0;
					msg.obj = previewData;
					msg.arg1 = size.width;
					msg.arg2 = size.height;
					msg.setTarget(mDecodeThread.mHandler);
					msg.sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.d("**** NeoReader ****", "Preview Callback - end");
			}
		}
	}
	
	@Override
	public void onShutter() {
	}
	
	public void onSnapshotDecodingFinished(boolean result) {
		wasPreviousDecoded = result;
		isDecoding = false;
		if (mCamera != null) {
			// The camera stops its preview after takePicture, so it is restarted here once the
			// snapshot is handled.
			mCamera.startPreview();
		} else {
			showAlertAndRestart();
		}
	}

	/**
	 * Starts the decode thread only once and opens the camera only if none is held, so repeat
	 * calls reuse both. Any exception while configuring shows the exit dialog. It returns null
	 * when opening fails.
	 */
	public Camera openCamera() {
		if (mDecodeThread == null) {
			mDecodeThread = new DecodeThread(activity, this);
			mDecodeThread.start();
		}
        try {
        	if (mCamera == null) {
				mCamera = android.hardware.Camera.open();
				if (mCamera == null) {
					showAlertAndExit();
					return mCamera;
				}
			}
			mCamera.setErrorCallback(this);
			// Before the surface exists the camera is only opened; surfaceChanged calls this again
			// later to configure it and start the preview.
			if (state == SurfaceState.SURFACE_CREATED) {
				Camera.Parameters parameters = adjustCameraParameters(mCamera.getParameters());
				mCamera.setParameters(parameters);
				try {
					mCamera.setPreviewDisplay(mHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				mCamera.startPreview();
			}
        } catch (Exception e) {
        	e.printStackTrace();
        	showAlertAndExit();
		}
		return mCamera;
	}

	public void setState(SurfaceState newState) {
		Log.d("*** NeoReader ***", state.name() + " => " + newState.name());
		state = newState;
	}
	
	public void startAutoFocussingTimer() {
		if (hasAutofocus && !isAutofocusEnabled) {
			Log.d("*** NeoReader ***", "startAutoFocussingTimer");
			// Removing first keeps a repeat start from running two chains; the first focus comes
			// after 500 ms, then every 5000 ms.
			mHandler.removeCallbacks(mUpdateTimeTask);
	    	mHandler.postDelayed(mUpdateTimeTask, 500);
	    	isAutofocusEnabled = true;
	    }
	}

	public void startPreviewDecoding() {
		// Locks this and then mutex, in the same order as stopPreviewDecoding.
		synchronized (this) {
	        synchronized (mutex) {
				if (mCamera != null && !isDecoding) {
					startPreviewCallbacks();
	        	}
	        }
		}
	}	

	/**
	 * Waits up to 5 x 100 ms for a running preview decode. A picture is taken unless a decode was
	 * running and the last result is true: if a decode finishes with true within the wait, no
	 * picture is taken; if none was running, a picture is always taken.
	 */
	public void startSnapshotDecoding() {
		if (mCamera == null) {
			showAlertAndRestart();
		} else {
			if (previewCallback != null) {
				stopPreviewCallbacks();
			}
			boolean wasDecoding = false;
			int i = 0;
			// wait a short while for a running preview decoding to finish
			while (isDecoding && i<5) {
				wasDecoding = true;
				i++;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (!wasDecoding || !wasPreviousDecoded) {
				Log.d("*** NeoReader ***", "takePicture");
				mCamera.takePicture(LavaViewfinderView.this, null, LavaViewfinderView.this);
			}
		}
	}
	
	public void stopAutoFocussingTimer() {
		if (isAutofocusEnabled) {
			Log.d("*** NeoReader ***", "stopAutoFocussingTimer");
			mHandler.removeCallbacks(mUpdateTimeTask);
			isAutofocusEnabled = false;
	    }
	}
	
	/**
	 * Needs mCamera to be non-null, otherwise setPreviewCallback throws NullPointerException;
	 * onPreviewFrame catches that case.
	 */
	public void stopPreviewCallbacks() {
        synchronized(mutex) {
			previewCallback = null;
			mCamera.setPreviewCallback(previewCallback);
        }
	}
	
	public void stopPreviewDecoding() {
      	synchronized (this) {
	        synchronized (mutex) {
				if (mCamera != null) {
	        		stopPreviewCallbacks();
	        	}
	        }
		}
	}
	
	/**
	 * Sends what 2 to the decode thread and waits up to 500 ms for decoding to end before dropping
	 * the thread. It then removes the preview callback and waits up to 1.5 s for a pending focus.
	 * Last, it stops and releases the camera under mutex.
	 */
	public void stopReleaseCamera() {
		if (mDecodeThread != null) {
			Message msg = new Message();
			msg.what = 2;
			msg.setTarget(mDecodeThread.mHandler);
			msg.sendToTarget();
			int i = 0;
			while (isDecoding && i<5) {
				i++;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			mDecodeThread = null;
		}
		stopPreviewDecoding();
		int i = 0;
		while (isAutofocussing && i<15) {
			i++;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		synchronized(mutex) {
			if (mCamera != null) {
				mCamera.stopPreview();
				mCamera.release();
				// With the reference cleared, the next openCamera opens a new camera.
				mCamera = null;
			}
			isAutofocussing = false;
		}
	}
	
	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format,
			final int width, final int height) {
        Log.d("*** NeoReader ***", "surfaceChanged");
		try {
			mHolder = holder;
			// Only the first change after creation is handled; later size changes are ignored. A
			// portrait 480x800 is stored as 800x480 to match the landscape size strings.
			if (holder.isCreating()) {
	        	Log.d("*** NeoReader ***", "creating");
				setState(SurfaceState.SURFACE_CREATED);
				if (width>=height) {
               		mWidth = width;
               		mHeight = height;
                } else {
               		mWidth = height;
               		mHeight = width;
                }
				openCamera();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
        Log.d("*** NeoReader ***", "surfaceCreated");
		// A new surface starts with no decode or focus pending.
		isDecoding = false;
		wasPreviousDecoded = false;
		isAutofocusEnabled = false;
		isAutofocussing = false;
        }

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
        Log.d("*** NeoReader ***", "surfaceDestroyed");
		try {
			setState(SurfaceState.SURFACE_DESTROYED);
			mHolder = null;
			stopReleaseCamera();
		} catch (Exception e) {
			e.printStackTrace();
        } finally {
    		// Runs even if releasing the camera throws, so the activity always moves to the
    		// finishing state.
    		activity.setState(NeoReaderActivity.NeoReaderActivityState.ACTIVITY_FINISHING);
        }
    }
}
