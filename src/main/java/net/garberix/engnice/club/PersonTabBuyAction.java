/*
 * Shows six reward totals for the current user and opens a detail screen for one of five tables. A
 * PullScrollView refresh sends request 27002 with the role and user id. Its finish callback parses
 * the reply into the six TextViews or shows the server's message. The first time the window gains
 * focus, the refresh is started once, and each table click starts PersonTabBuyDetailAction with
 * that table's number.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.view.PullScrollView;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonTabBuyAction extends Action {
	
	private TextView TextSum1;
	private TextView TextSum2;
	private TextView TextSum3;
	private TextView TextSum4;
	private TextView TextSum5;
	private TextView TextSum6;
	/**
	 * Stays true until the first refresh is triggered, so later focus changes, such as coming back
	 * from the detail screen, do not reload the totals.
	 */
	private boolean reDrawflg = true;
	private PullScrollView mScrollBackView;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Maps table1 through table5 onto 1 through 5; any other id keeps the default of 1.
			// The number is passed to the detail screen under the key "table".
			int table = 1;
			switch (view.getId()) {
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
			}
			startIntentActivity(PersonTabBuyDetailAction.class,
					new RequestParam("table", table));
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persontabbuy_layout);			
		TextSum1 = (TextView) findViewById(R.id.sum1);
		TextSum2 = (TextView) findViewById(R.id.sum2);
		TextSum3 = (TextView) findViewById(R.id.sum3);
		TextSum4 = (TextView) findViewById(R.id.sum4);
		TextSum5 = (TextView) findViewById(R.id.sum5);
		TextSum6 = (TextView) findViewById(R.id.sum6);	
		
		initNavigator("返 回", "导购奖励", "");
		mScrollBackView = (PullScrollView) findViewById(R.id.scrollView1);
		mScrollBackView.setonUpdateListener(false,
				new PullScrollView.OnScrollListener() {
					@Override
					public Object onRefresh() {
						// This only fetches and returns the raw reply string. All parsing and view
						// updates happen in onFinish.
						String dataInfo = ApiRequestTask
								.execut(27002, new RequestParam("role",
										((ApplicationHelper) getApplication())
												.getRole()), new RequestParam(
										"userId",
										((ApplicationHelper) getApplication())
												.getUserId_2()));

						return dataInfo;
					}

					@Override
					public Object onFinish(Object mObject) {
						try {
							final JSONObject json = new JSONObject(mObject
									.toString());
							Log.d("MoreAction", mObject.toString());
							final int code = json.getInt("code");
							// On code 0 the data object must carry the six fields sum1 through
							// sum6. If one is missing, JSONException shows the parse-error toast,
							// and the fields set before it keep their new values.
							if (code == 0) {
								JSONObject jsonData = json
										.getJSONObject("data");
										TextSum1.setText(jsonData.getString("sum1"));
										TextSum2.setText(jsonData.getString("sum2"));
										TextSum3.setText(jsonData.getString("sum3"));
										TextSum4.setText(jsonData.getString("sum4"));
										TextSum5.setText(jsonData.getString("sum5"));
										TextSum6.setText(jsonData.getString("sum6"));

							} else {									
								Toast.makeText(
										PersonTabBuyAction.this,
										json.getString("message"),
										Toast.LENGTH_SHORT)
										.show();
							}

						} catch (JSONException e) {
							
							Toast.makeText(PersonTabBuyAction.this,
									R.string.json_parse_error,
									Toast.LENGTH_SHORT).show();
						}
						return null;
					}
				});
		
		// The five table views share one listener, which tells them apart by view id.
		findViewById(R.id.table1).setOnClickListener(mOnClickListener);
		findViewById(R.id.table2).setOnClickListener(mOnClickListener);
		findViewById(R.id.table3).setOnClickListener(mOnClickListener);
		findViewById(R.id.table4).setOnClickListener(mOnClickListener);
		findViewById(R.id.table5).setOnClickListener(mOnClickListener);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The first refresh is started here once the window has focus, and the flag is then
		// cleared so it runs only once.
		if (hasFocus && reDrawflg == true) {
			mScrollBackView.BurstRefresh();
			reDrawflg=false;
		}
	}	
	
	@Override
	public void onForResult(Intent intent, int requestCode, int resultCode) {

	}

	@Override
	public void onSuccess(int type, Message msg) {

	}

	@Override
	public void onCancel(View v) {

		finish();
	}

	@Override
	public void onOk(View v) {

	}
	

}
