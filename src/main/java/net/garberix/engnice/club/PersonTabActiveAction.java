/*
 * Looks up member activity records for a store, optionally narrowed to one customer phone number,
 * and lists them as rows of phone, name and detail. onCreate builds a two-field form whose shop
 * field depends on how many shops the application object holds. Both a pull on the list and a tap
 * on find first call readyFind to clear old results, then run GetDataTask, which sends request
 * 29000 and parses the JSON reply into the shared adapter. selshop opens a picker when there are
 * several shops.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.garberix.engnice.club.adapter.PersonTabThdAdapter;
import net.garberix.engnice.club.adapter.RealtionListAdapter;
import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.common.TabThd;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.SimpleDelEdit;
import net.garberix.engnice.club.view.TitleLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class PersonTabActiveAction extends Action {
	private SimpleDelEdit mShopCtrEdit = null;
	private TextView gain_score;
	private ListView mListView;
	private PullToRefreshListView mPullRefreshListView;
	private ListView realtionPicker;
	
	private PersonTabThdAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persontabactive_layout);

		initNavigator("返 回", "会员当前活动", "");		
		gain_score = (TextView) findViewById(R.id.gain_score);		
		mShopCtrEdit = (SimpleDelEdit) findViewById(R.id.multiplyEdit1);
		// No shops leaves the field empty for typing. One shop prefills it. Several shops prefill
		// it and add an image button that opens selshop.
		String shops[] = ((ApplicationHelper) getApplication()).getShop();
		if (shops == null || shops.length == 0) {
			mShopCtrEdit
					.addChildMenus(
							new String[] { "门店编号: " },
							new String[]{"请输入门店编号"},
							new String[] { "" },
							new String[]{""},
							new int[] { InputType.TYPE_CLASS_PHONE }, null);
		} else if (shops.length == 1) {
			mShopCtrEdit
					.addChildMenus(
							new String[] { "门店编号: " },
							shops,
							shops,							
							new int[] {0},
							new int[] { InputType.TYPE_CLASS_PHONE }, null);
			mShopCtrEdit.setReadOnly(0, false);
		} else {
			mShopCtrEdit.addChildMenus(new String[] { "门店编号: " },
					shops,
					shops,
					
					new int[] { R.drawable.bg_btn_sel1 }, new int[] { InputType.TYPE_CLASS_PHONE },
					new SimpleDelEdit.ChildImgClickback() {

						@Override
						public void who_click(int position) {
							selshop();
						}
					});
			mShopCtrEdit.setReadOnly(0, false);
		}

		// GetEditCtr(0) is the shop field and GetEditCtr(1) is the phone field added below.
		// GetDataTask reads the fields by these indices, so the order in which they are added must
		// stay. Shop text is limited to six characters.
		mShopCtrEdit.GetEditCtr(0).setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(6) });

		mShopCtrEdit.addChildSpace(10);
		mShopCtrEdit
				.addChildMenus(
						new String[] { "手机号码: " },
						new String[] { "请输入顾客手机号码（可选）" },
						new String[] { "" },
						new String[]{""},
						new int[] { InputType.TYPE_CLASS_PHONE }, null);

		TitleLayout.setTileStyle(this, Gravity.CENTER);
		TitleLayout.setTitle(this, "手机", "姓名", "活动详情", "");
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list);

		adapter = new PersonTabThdAdapter(this);
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setAdapter(adapter);
		// Only a pull from the top starts a refresh, and both listener methods run the same
		// clear-then-fetch pair with type 0.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						readyFind();
						new GetDataTask().execute(0);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						readyFind();
						new GetDataTask().execute(0);
					}
				});

		findViewById(R.id.find).setFocusable(true);

		findViewById(R.id.find).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				readyFind();
				// setRefreshing(true) puts the list into its refreshing state, which calls the
				// refresh listener above, so a tap reaches the same fetch as a pull.
				mPullRefreshListView.setRefreshing(true);
			}
		});
		
		// This only clears the screen. No request is sent until the user pulls the list or taps
		// find.
		readyFind();
	}

	@Override
	public void onForResult(Intent arg0, int arg1, int arg2) {

	}

	/**
	 * Each execute call runs one lookup, with params[0] sent as "type". It returns null only when
	 * the shop field is empty, and onPostExecute turns that into a prompt to enter a shop number.
	 */
	private class GetDataTask extends AsyncTask<Integer, Void, String> {

		@Override
		protected String doInBackground(Integer... params) {
			String dataInfo = null;
			String phone = PersonTabActiveAction.this.mShopCtrEdit
					.GetEditCtr(1).getEditableText().toString();
			String shop = PersonTabActiveAction.this.mShopCtrEdit
					.GetEditCtr(0).getEditableText().toString();
			if (shop == null || shop.length() == 0) {
				return null;
			}
			int type = params[0].intValue();
			dataInfo = ApiRequestTask
					.execut(29000, new RequestParam("role",
							((ApplicationHelper) getApplication()).getRole()),
							new RequestParam("userId",
									((ApplicationHelper) getApplication())
											.getUserId_2()),
							new RequestParam("phone", phone),
							new RequestParam("shop", shop),
							new RequestParam("type", type));
			// Appending "" turns a null reply into the text "null", which fails JSON parsing and
			// shows the parse-error toast rather than the shop prompt.
			return dataInfo + "";
		}

		@Override
		protected void onPostExecute(String result) {
			// The refresh indicator is stopped first so that it ends on every path, including
			// early returns and parse errors.
			mPullRefreshListView.onRefreshComplete();
			if (result == null) {
				Toast.makeText(PersonTabActiveAction.this,
						"请输入门店编号!", 0).show();
				return;
			}
			String data = result;

			try {
				final JSONObject json = new JSONObject(data);
				int code = json.getInt("code");
				// Code 0 means success and data.item holds the rows. For example, 4 items clear
				// the adapter, refill it with 4 TabThd rows and show the title row (0 is
				// View.VISIBLE), undoing the GONE set by readyFind.
				if (code == 0) {
					JSONArray array = json.getJSONObject("data").getJSONArray(
							"item");
					int sum = array.length();
					// An empty list is reported as a failure, and the screen stays as readyFind
					// left it, with the title hidden.
					if (sum == 0) {
						Toast.makeText(PersonTabActiveAction.this,
								"获取失败!", 0).show();
						return;
					}
					adapter.clear();
					adapter.notifyDataSetChanged();
					for (int i = 0; i < sum; i++) {						
						JSONObject jobj = array.getJSONObject(i);
						adapter.add(new TabThd(jobj.getString("mobile"),
						jobj.getString("name"),
						jobj.getString("detail")));

					}
					adapter.notifyDataSetChanged();
					TitleLayout.showTitle(PersonTabActiveAction.this, 0);
		
				} else {
					// A non-zero code shows the server's message, or a generic error text when
					// that message is empty.
					if (json.getString("message").length() == 0)
						Toast.makeText(PersonTabActiveAction.this,
								"呃呃，发生错误了！", 0).show();
					else {
						Toast.makeText(PersonTabActiveAction.this,
								json.getString("message"), 0).show();
					}
				}
			} catch (JSONException e) {
				Toast.makeText(PersonTabActiveAction.this,
						R.string.json_parse_error, 0).show();
			} catch (Exception e) {
				Toast.makeText(PersonTabActiveAction.this,
						R.string.json_parse_error, 0).show();
			}
			super.onPostExecute(result);
		}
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
	
	
	/**
	 * Resets the screen before each lookup. It hides the soft keyboard if a view has focus, blanks
	 * the score text, empties the list and hides the title row, so old rows never appear beside a
	 * new query.
	 */
	private void readyFind() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View mView = this.getCurrentFocus();
		if (mView != null) {
			imm.hideSoftInputFromWindow(mView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		gain_score.setText("");
		adapter.clear();
		adapter.notifyDataSetChanged();
		TitleLayout.showTitle(this, View.GONE);
	}	

	/**
	 * Lists the application's shops in a dialog. Picking one writes it into the shop field and
	 * closes the dialog, and the return button closes it without changes.
	 */
	private void selshop() {
		final String[] choices = ((ApplicationHelper) getApplication())
				.getShop();
		final AlertDialog dialog = new AlertDialog.Builder(PersonTabActiveAction.this)
		.show();
		View myLoginView = LayoutInflater.from(PersonTabActiveAction.this)
				.inflate(R.layout.selectshopid, null);
		  myLoginView.findViewById(R.id.btnret) 
		  .setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) { 
				  dialog.dismiss(); 
				  } 
			  });
		 
		 realtionPicker = (ListView) myLoginView.findViewById(R.id.listView);
		RealtionListAdapter adapter = new RealtionListAdapter(
				this, 0);
		for (int i = 0; i < choices.length; ++i) {
			adapter.add(choices[i]);
		}
		realtionPicker.setAdapter(adapter);
		realtionPicker
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int itemNumber, long itemId) {
						mShopCtrEdit.GetEditCtr(0).setText(
								choices[itemNumber]);
						dialog.dismiss();
					}
				});
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// The content is set after show(), so the inflated layout replaces the one AlertDialog
		// installs when it is first shown. The params then anchor the dialog to the bottom at full
		// width.
		mWindow.setContentView(myLoginView);
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindow.setAttributes(lp);
		dialog.show();
	}

}
