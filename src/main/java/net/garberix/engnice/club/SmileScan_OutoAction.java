/*
 * Scans one-dimensional codes with the camera, checks each one, stores it in a local
 * ScanBarProvider store and then hands the batch to the result screen. onCreate reads the mode
 * from the "flag" extra and empties the store. onResume or surfaceCreated then opens the camera
 * through initCamera, which builds a CaptureActivityHandler whose callback passes each decoded
 * string to setMessageAndNotice. A rejected code restarts decoding at once. An accepted code opens
 * a dialog where the user either keeps scanning or submits through SaveCodeAndExit. When the
 * manual-input or result screen returns, the count and last code are refreshed, and a 44444 result
 * is passed on upward.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import net.garberix.engnice.club.code.CameraManager;
import net.garberix.engnice.club.code.CaptureActivityHandler;
import net.garberix.engnice.club.code.InactivityTimer;
import net.garberix.engnice.club.code.ViewfinderView;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.provider.ScanBarProvider;

/**
 * This activity opens the camera and scans one-dimensional codes. It draws a
 * viewfinder to help the user place the barcode correctly and collects the
 * scanned codes for submission.
 */

public class SmileScan_OutoAction extends Action implements SurfaceHolder.Callback
{

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists. surfaceCreated sets it and surfaceDestroyed clears
	 * it, and onResume reads it to choose between opening the camera at once and waiting for the
	 * callback.
	 */
	private boolean hasSurface;
	/**
	 * Only onResume assigns these two fields, and it sets both to null, so the handler always
	 * receives null for each.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private String url = "";

	private AlertDialog dialog = null;
	private TextView notice = null;
	private TextView summary = null;
	private TextView inputcodetitle = null;

	/**
	 * Holds the codes scanned in this session; the result screen reads them back through its own
	 * ScanBarProvider.
	 */
	private ScanBarProvider dbManager = null;
	private int flag = 4;
	/**
	 * Required code length, recomputed on every check: 22 in GAINSMILE mode and 16 in every other
	 * mode.
	 */
	private int code_min = 22;

	@Override
	public Context getContext()
	{
		return this;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smilescan_outo_layout);

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfindview);
		summary = (TextView) findViewById(R.id.summary);
		notice = (TextView) findViewById(R.id.notice);
		inputcodetitle = (TextView) findViewById(R.id.inputcodetitle);
		// A missing "flag" extra falls back to GAINSMILE, so the screen behaves as points scanning;
		// values other than the four MessageCode modes leave the navigator and prompt unset.
		flag = getIntent().getIntExtra("flag", MessageCode.GAINSMILE);
		switch (flag)
		{
		case MessageCode.RETURNED:
			initNavigator("返 回", "扫描退货", "手动输码");
			inputcodetitle.setText("对准扫描16位的一维物流码");
			break;
		case MessageCode.DISCHARGE:
			initNavigator("返 回", "扫描发货", "手动输码");
			inputcodetitle.setText("对准扫描16位的一维物流码");
			break;
		case MessageCode.WAREHOUSE:
			initNavigator("返 回", "扫描收货", "手动输码");
			inputcodetitle.setText("对准扫描16位的一维物流码");
			break;
		case MessageCode.GAINSMILE:
			initNavigator("返 回", "扫描积分码", "手动输码");
			inputcodetitle.setText("刮开涂层，对准扫描22位的一维积分码");
			break;
		}
		CameraManager.init(getApplication());

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		dbManager = new ScanBarProvider(this);

		// Empties the store on creation so that codes left from an earlier session neither count
		// toward the 10-record limit nor get submitted.
		dbManager.clearItems();

		findViewById(R.id.send).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SaveCodeAndExit();
			}
		});
	}

	/**
	 * Returns false when the code is rejected for being an eleventh record, for its length or for
	 * a non-digit; the decode callback then restarts decoding. Returns true for both new and
	 * duplicate codes, but only new ones are added; both kinds show the dialog. For example, in
	 * RETURNED mode a 22-digit code fails the 16-length check, shows the length toast and returns
	 * false.
	 */
	private boolean setMessageAndNotice(String code, int type)
	{
		String message;
		code_min = (flag == MessageCode.GAINSMILE ? 22 : 16);
		// The limit is checked before any validation, so once 10 codes are stored even a duplicate
		// is refused.
		if (dbManager.getCount() >= 10)
		{
			message = "已超过10笔记录，请分次操作";
			Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
			return false;
		}

		if (code.length() == code_min)
		{
			for (int i = 0; i < code.length(); i++)
			{
				// Accepts only ASCII '0' to '9', so "12345678901234A6" is rejected even though it
				// has the right length.
				if (code.charAt(i) > '9' || code.charAt(i) < '0')
				{
					Toast.makeText(getContext(), R.string.notice_scan_code,
							Toast.LENGTH_SHORT).show();
					return false;
				}
			}

			if (!dbManager.exists(code))
			{
				dbManager.addItem(code);
				notice.setText(code);
				if (flag == MessageCode.GAINSMILE)
					message = "扫到积分码：" + code + "，\n是否继续再扫其他积分码？";
				else
					message = "扫到物流码：" + code + "，\n是否继续再扫其他物流码？";
			}
			else
			{
				if (flag == MessageCode.GAINSMILE)
					message = "积分码：" + code + "\n重复，是否继续再扫其他积分码？";
				else
					message = "物流码：" + code + "\n重复，是否继续再扫其他物流码？";
			}

			// The dialog is built once and reused; each call inflates a fresh layout and installs
			// it as the window content.
			if (dialog == null)
				dialog = new AlertDialog.Builder(this).show();
			dialog.setCanceledOnTouchOutside(false);

			LayoutInflater inflater = LayoutInflater.from(SmileScan_OutoAction.this);
			View myLoginView = inflater.inflate(R.layout.selectexit, null);
			TextView viewdesc = ((TextView) myLoginView.findViewById(R.id.msgInfo));
			viewdesc.setText(message);

			// continue scanning
			myLoginView.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Decoding resumes only here, or on rejection, so scanning stays halted while
					// the dialog is shown.
					handler.restartPreviewAndDecode();
					dialog.dismiss();
				}
			});
			myLoginView.findViewById(R.id.btnret).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					dialog.dismiss();
					SaveCodeAndExit();
				}
			});
			dialog.getWindow().setContentView(myLoginView);
			dialog.show();

			// Reread after the add, so a duplicate leaves the shown count unchanged.
			int count = dbManager.getCount();
			summary.setText(""+count);

			return true;
		}
		else
		{
			Toast.makeText(getContext(), "请扫描" + code_min + "位条码", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
	}

	/**
	 * Needs at least one stored code, then opens the result screen with request 12346 and the
	 * current mode; its outcome comes back through onForResult.
	 */
	private void SaveCodeAndExit()
	{
		if (0 == dbManager.getCount())
		{
			Toast.makeText(getContext(), "没有条码!", Toast.LENGTH_SHORT).show();
			return;
		}
		this.startIntentActivityForResult(SmileScan_ResultAction.class, 12346, new RequestParam("flag",
				flag));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface)
		{
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		}
		else
		{
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The handler is stopped and set to null so that initCamera builds a new one on the next
		// resume; closeDriver then releases the camera.
		if (handler != null)
		{
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy()
	{
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder)
	{
		try
		{
			CameraManager.get().openDriver(surfaceHolder);
		}
		catch (IOException ioe)
		{
			// If the camera fails to open, the method returns quietly: no handler is created and
			// nothing is scanned.
			return;
		}
		catch (RuntimeException e)
		{
			return;
		}
		// Keeps a single handler while the activity stays resumed.
		if (handler == null)
		{
			handler = new CaptureActivityHandler(decodeFormats, characterSet,

			new CaptureActivityHandler.CaptureCallBack()
			{

				@Override
				public void handleDecode(Object result, Bitmap barcode)
				{
					url = (String) result;
					if ((url != null) && (url.length() > 0))
					{
						if (!setMessageAndNotice(url, 1))
						{
							handler.restartPreviewAndDecode();
						}
					}
				}

				@Override
				public void drawViewfinder()
				{
					viewfinderView.drawViewfinder();

				}

				@Override
				public ViewfinderView getViewfinderView()
				{
					return viewfinderView;
				}

			});
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		hasSurface = false;
	}

	@Override
	public void onSuccess(int state, Message message)
	{
		
	}

	// ----------------> Event

	@Override
	public void onCancel(View view)
	{
		// Leaving by cancel or back always returns RESULT_OK with an empty intent.
		Intent intent = new Intent();
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed()
	{
		Intent intent = new Intent();
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onOk(View view)
	{
		// Opens manual code entry under request 12345 with the same mode.
		this.startIntentActivityForResult(SmileScan_ManuAction.class, 12345, new RequestParam("flag",
				flag));
	}

	@Override
	public void onForResult(Intent data, int requestCode, int resultCode)
	{
		// 44444 comes back from the result screen after a points submission; it is passed up and
		// this screen closes too, so the whole chain unwinds.
		if (resultCode == 44444)
		{
			Intent intent = new Intent();
			this.setResult(44444, intent);
			finish();
		}
		else
		{
			int count;
			switch (requestCode)
			{
			// The manual input and result screens write to the same store, so the count and last
			// code are reread from it.
			case 12346: // back from the result screen
			case 12345: // back from manual code input
				count = dbManager.getCount();
				summary.setText(""+count);
				if (count > 0)
				{
					List<String> mItems = dbManager.listAll();
					// Shows the last entry of listAll as the most recent code.
					notice.setText(mItems.get(count - 1));
				}
				break;
			}
		}
	}
}
