/*
 * Shows six store-level totals fetched with API request 27000 and opens a detail screen for one of
 * five tables. onCreate binds the six sum views, gives the PullScrollView a listener whose
 * onRefresh runs the request and whose onFinish parses the JSON and fills the views. The first
 * refresh is triggered once, when the window first gains focus. Each table view opens
 * PersonTabShopDetailAction with a "table" extra from 1 to 5.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.view.PullScrollView;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonTabShopAction extends Action {
	private PullScrollView mScrollBackView;
	private TextView TextSum1;
	private TextView TextSum2;
	private TextView TextSum3;
	private TextView TextSum4;
	private TextView TextSum5;
	private TextView TextSum6;
	/**
	 * True until the first focus gain, so the automatic refresh runs only once per activity
	 * instance.
	 */
	private boolean reDrawflg = true;
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Maps the clicked view to a table number 1 to 5; any other view id opens table 1.
			final int table;
			switch (v.getId()) {
			// 设置对应表格的监听器，从表格1-5
			case R.id.table1:
				table = 1;
				break;
			case R.id.table2:
				table = 2;
				break;
			case R.id.table3:
				table = 3;
				break;
			case R.id.table4:
				table = 4;
				break;
			case R.id.table5:
				table = 5;
				break;
			default:
				table = 1;
				break;
			}
			startIntentActivity(PersonTabShopDetailAction.class, new RequestParam("table", table));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persontabshop_layout);

		TextSum1 = (TextView) findViewById(R.id.sum1);
		TextSum2 = (TextView) findViewById(R.id.sum2);
		TextSum3 = (TextView) findViewById(R.id.sum3);
		TextSum4 = (TextView) findViewById(R.id.sum4);
		TextSum5 = (TextView) findViewById(R.id.sum5);
		TextSum6 = (TextView) findViewById(R.id.sum6);

		initNavigator("返 回", "门店权益", "");
		mScrollBackView = (PullScrollView) findViewById(R.id.scrollView1);
		mScrollBackView.setonUpdateListener(false, new PullScrollView.OnScrollListener() {
					@Override
					public Object onRefresh() {// 请求门店权益数据
						// The returned reply text is what onFinish receives as mObject.
						String info = ApiRequestTask.execut(27000,
								new RequestParam("role", ((ApplicationHelper) getApplication()).getRole()),
								new RequestParam("userId", ((ApplicationHelper) getApplication()).getUserId_2()));
						return info;
					}

					@Override
					public Object onFinish(Object mObject) {
						try {
							JSONObject json = new JSONObject(mObject.toString());
							Log.d("MoreAction", mObject.toString());
							// A code of 0 means success; the six values are read as strings from
							// "data" and shown unchanged, and a missing key goes to the
							// parse-error toast.
							if (json.getInt("code") == 0) {// data内解析
								JSONObject items = json.getJSONObject("data");
								TextSum1.setText(items.getString("sum1"));
								TextSum2.setText(items.getString("sum2"));
								TextSum3.setText(items.getString("sum3"));
								TextSum4.setText(items.getString("sum4"));
								TextSum5.setText(items.getString("sum5"));
								TextSum6.setText(items.getString("sum6"));
							} else {
								Toast.makeText(PersonTabShopAction.this, json.getString("message"), Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							Toast.makeText(PersonTabShopAction.this, R.string.json_parse_error, Toast.LENGTH_SHORT)
									.show();
						}
						return null;
					}
				});
		// All five table views share one listener that tells them apart by view id.
		findViewById(R.id.table1).setOnClickListener(mOnClickListener);
		findViewById(R.id.table2).setOnClickListener(mOnClickListener);
		findViewById(R.id.table3).setOnClickListener(mOnClickListener);
		findViewById(R.id.table4).setOnClickListener(mOnClickListener);
		findViewById(R.id.table5).setOnClickListener(mOnClickListener);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Refreshing on focus instead of in onCreate waits until the window is showing; clearing
		// the flag keeps later focus changes from refetching.
		if (hasFocus && reDrawflg) {
			mScrollBackView.BurstRefresh();
			reDrawflg = false;
		}
	}

	@Override
	public void onSuccess(int messageCode, Message message) {
	}

	@Override
	public void onCancel(View view) {
		finish();
	}

	@Override
	public void onOk(View view) {
	}

	@Override
	public void onForResult(Intent intent, int requestCode, int resultCode) {
	}

}
