/*
 * Base activity shared by screens: it owns a wait dialog, a handler that turns request messages
 * into calls to the abstract onSuccess and the overridable onError, helpers that start other
 * Action screens with extras, and a header bar whose left and right buttons call onCancel and
 * onOk. Subclasses call initNavigator after setting their layout, post status to getHandler(), and
 * get activity results through onForResult.
 */
package net.garberix.engnice.club.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import net.garberix.engnice.club.R;
import net.garberix.engnice.club.util.WaitDialog;

public abstract class Action extends Activity {
	private WaitDialog waitDialog = null;
	protected int currentNaviId = 0;

	private TextView header_title = null;
	private Button header_leftButton = null;
	private Button header_rightButton = null;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity; REQUEST_END hides the wait dialog, while REQUEST_BEGIN and REQUEST_PROGRESS
	 * are accepted and ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Log.d("ACTIONREQUEST ", " receive " + msg);
			switch (msg.what) {
			case MessageCode.REQUEST_BEGIN:
				// 开始进度条
				break;
			case MessageCode.REQUEST_PROGRESS:
				// 进度条状态
				break;
			case MessageCode.REQUEST_END:
				// 进度条结束
				closeWaitDialog();
				break;
			case MessageCode.ACTION_REQUEST:
				// For ACTION_REQUEST, arg1 holds the network state and arg2 the HTTP outcome; with
				// NETWORK_RECEIVE only HTTP_OK or HTTP_ERROR reach onSuccess, and any other arg2
				// is dropped.
				switch (msg.arg1) {
				case MessageCode.NETWORK_RECEIVE:
					switch (msg.arg2) {
					case MessageCode.HTTP_OK:
					case MessageCode.HTTP_ERROR:
						Action.this.onSuccess(msg.arg2, msg);
						break;
					}
					break;
				// Any other arg1 calls onSuccess with arg2 and then onError with arg1, so
				// onError's default toast needs msg.obj to be non-null.
				default:
					Action.this.onSuccess(msg.arg2, msg);
					Action.this.onError(msg.arg1, msg);
					break;
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	public Handler getHandler() {
		return handler;
	}

	public abstract void onSuccess(int messageCode, Message message);

	public void onError(int messageCode, Message message) {
		Toast.makeText(this, message.obj.toString(), Toast.LENGTH_SHORT).show();
	};

	/**
	 * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation; at density 1.5,
	 * 10 dp gives 15.5, which becomes 15.
	 */
	public int d2p(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Each param value goes through Integer.parseInt and is put as an int extra, so a non-numeric
	 * value throws NumberFormatException before anything starts; the result returns through
	 * onForResult with this requestCode.
	 */
	protected void startIntentActivityForResult(Class<? extends Action> cls,
			int requestCode, RequestParam... params) {

		Intent intent = new Intent(Action.this, cls);

		if (params != null) {
			for (RequestParam pa : params) {
				intent.putExtra(pa.getName(), Integer.parseInt(pa.getValue()));
			}
		}
		startActivityForResult(intent, requestCode);
	}

	protected void startIntentActivityForResult(Class<? extends Action> cls,
			int requestCode, Bundle bundle) {

		Intent intent = new Intent(Action.this, cls);

		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	protected void startIntentActivity(Class<? extends Action> cls,
			RequestParam... params) {

		Intent intent = new Intent(Action.this, cls);

		if (params != null) {
			for (RequestParam pa : params) {
				intent.putExtra(pa.getName(), Integer.parseInt(pa.getValue()));
			}
		}
		startActivity(intent);
	}

	protected void startIntentActivity(Class<? extends Action> cls,
			Bundle bundle) {

		Intent intent = new Intent(Action.this, cls);

		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public abstract void onForResult(Intent data, int requestCode,
			int resultCode);

	/**
	 * Forwards every result to onForResult with the intent first; data can be null when the
	 * finished activity set none.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.onForResult(data, requestCode, resultCode);
	}

	/**
	 * The wait dialog is created here, so showWaitDialog and closeWaitDialog do nothing if called
	 * before onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter();
		filter.addAction(MessageCode.QUIT);

		waitDialog = new WaitDialog(this);
	}

	public void showWaitDialog() {
		if (null != waitDialog)
			waitDialog.show();
	}

	public void closeWaitDialog() {
		if (null != waitDialog)
			waitDialog.hidden();
	}

	@Override
	protected void onDestroy() {
		if (null != waitDialog)
			waitDialog.dismiss();
		super.onDestroy();

	}

	/**
	 * 初始化视图
	 */
	protected final void initNavigator() {

		// Any header view missing from the current layout stays null and is skipped; this overload
		// leaves the title text unchanged.
		header_leftButton = (Button) findViewById(R.id.header_leftbutton);
		header_rightButton = (Button) findViewById(R.id.header_rightbutton);
		header_title = (TextView) findViewById(R.id.header_title);

		if (null != header_leftButton) {
			header_leftButton.setOnClickListener(headerNaviListener);
		}

		if (null != header_rightButton) {
			header_rightButton.setOnClickListener(headerNaviListener);
		}
	}

	protected final void initNavigator(String lcaption, String tcaption,
			String rcaption) {
		header_leftButton = (Button) findViewById(R.id.header_leftbutton);
		header_rightButton = (Button) findViewById(R.id.header_rightbutton);
		header_title = (TextView) findViewById(R.id.header_title);

		if (null != header_leftButton) {
			// A null or empty caption hides the button with INVISIBLE, which keeps its space, and
			// attaches no listener.
			if (lcaption == null || lcaption.length() == 0) {
				header_leftButton.setVisibility(View.INVISIBLE);
			} else {
				header_leftButton.setVisibility(View.VISIBLE);
				header_leftButton.setText(lcaption);
				header_leftButton.setOnClickListener(headerNaviListener);
			}

		}

		if (null != header_rightButton) {
			if (rcaption == null || rcaption.length() == 0) {
				header_rightButton.setVisibility(View.INVISIBLE);
			} else {
				header_rightButton.setVisibility(View.VISIBLE);
				header_rightButton.setText(rcaption);
				header_rightButton.setOnClickListener(headerNaviListener);
			}
		}

		if (null != header_title) {
			if (tcaption == null || tcaption.length() == 0) {
				header_title.setVisibility(View.INVISIBLE);
			} else {
				header_title.setVisibility(View.VISIBLE);
				header_title.setText(tcaption);
			}
		}
	}

	public Context getContext() {
		return this;
	}

	public abstract void onOk(View v);

	public abstract void onCancel(View v);

	/**
	 * Dispatches header clicks by view id: left button means cancel, right button means ok.
	 */
	private View.OnClickListener headerNaviListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.header_leftbutton:
				onCancel(v);
				break;
			case R.id.header_rightbutton:
				onOk(v);
				break;
			default:
				break;
			}

		}

	};

}
