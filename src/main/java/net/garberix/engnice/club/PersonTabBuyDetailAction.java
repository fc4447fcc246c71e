/*
 * Shows one of five reward tables as a list of date, detail and amount rows for a date range and
 * an optional customer phone number, fetched with API request 27003, and shows their total.
 * onCreate reads the table number from the "table" extra, fills the two date fields with the first
 * day of the current month and today, and wires the date pickers, the query button,
 * pull-to-refresh and a table-switch dialog. Every query path calls readyFind first, which clears
 * the list and total and copies the date fields and phone into date1, date2 and phone. GetDataTask
 * then reads those copies in the background and fills the adapter and total in onPostExecute.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.garberix.engnice.club.adapter.PersonTabSndAdapter;
import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.common.TabSnd;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.MultiplyEdit;
import net.garberix.engnice.club.util.MultiplyMenu;
import net.garberix.engnice.club.util.MultiplyMenu.ChildClickback;
import net.garberix.engnice.club.view.TitleLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数：table - 表类型
 * 	1.本月奖励
 * 	2.本月贡献奖励
 * 	3.本月积分奖励
 * 	4.总奖励
 * 	5.本月已返奖励
 * 	数据由GetDataTask()获取
 */

@SuppressLint("DefaultLocale")
public class PersonTabBuyDetailAction extends Action {
	/**
	 * Snapshots of the date fields, refreshed only by getDate; the background task reads these
	 * instead of touching views, and an empty value means no request is made.
	 */
	private String date1 = "";
	private String date2 = "";
	private TextView Date1;
	private TextView Date2;
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private PersonTabSndAdapter adapter = null;
	/**
	 * One-based table number (1 to 5): name is indexed with CurrentTabType - 1, and the raw value
	 * is sent as the request's "type".
	 */
	private int CurrentTabType = 1;
	private TextView gain_score;
	private MultiplyEdit shopctr;
	private Calendar mCalendar = Calendar.getInstance();
	/**
	 * Snapshot of the phone input (MultiplyEdit child index 2), taken in readyFind and sent as the
	 * optional "phone" parameter.
	 */
	private String phone = "";
	private final String[] name = { "本月奖励", "本月贡献奖励", "本月积分奖励", "总奖励", "本月已返奖励" };

	/**
	 * Shared by both date fields: the picker opens at mCalendar's date, which is set once when the
	 * activity is built, not at the field's current text, and the chosen date is written back into
	 * whichever view was clicked.
	 */
	private OnClickListener myOnClickListener = new OnClickListener() {

		@SuppressLint("DefaultLocale")
		public void onClick(final View v) {
			// 弹出日期选择框，选中后写回被点击的文本框
			new DatePickerDialog(PersonTabBuyDetailAction.this, new OnDateSetListener() {
				@SuppressLint("DefaultLocale")
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// The picker's month is zero-based, so 1 is added and zero-padded, giving the
					// same yyyy-MM-dd form as CountNature.
					String info = String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
					((TextView) v).setText(info);
				}
			}, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH))
					.show();
		}
	};

	/** 计算本月自然月开始结束日期 **/
	@SuppressLint("SimpleDateFormat")
	public String[] CountNature() {
		// Copies today into a calendar, moves only its day of month to 1, and formats both dates,
		// so the range covers month start to today, inclusive of today's date string.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		Date d1 = new Date();// 获取当前时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d1);
		calendar.set(Calendar.DATE, 1);// 设置为1号,当前日期既为本月第一天
		Date d3 = calendar.getTime();// 获取本月第一天
		String end = df.format(d1);
		String start = df.format(d3);
		return new String[] { start, end };
	}

	/**
	 * Must run on the UI thread before a GetDataTask starts, since the task only sees these copied
	 * strings.
	 */
	private void getDate() {
		date1 = Date1.getText().toString();
		date2 = Date2.getText().toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persontabbuydetail_layout);
		// Falls back to table 1 when the extra is absent; a value outside 1 to 5 would make the
		// name lookup below throw.
		CurrentTabType = getIntent().getIntExtra("table", 1);

		// The " v" suffix marks the table menu as closed; the header click switches it to " ^"
		// while the dialog is open.
		initNavigator("返 回", name[CurrentTabType - 1] + " v", "");
		gain_score = (TextView) findViewById(R.id.gain_score);

		shopctr = (MultiplyEdit) findViewById(R.id.multiplyEdit1);
		// Child order matters: the two text children become GetTextCtr(0) and GetTextCtr(1), and
		// the phone menu is read with GetEditText(2).
		shopctr.addChildText(MultiplyEdit.TOP, "开始日期:", "", 0);
		shopctr.addChildText(MultiplyEdit.BTM, "结束日期:", "", 0);
		shopctr.addChildSpace(20);
		shopctr.addChildMenus(new String[] { "手机号码:" }, new String[] { "请输入顾客手机号码（可选）" }, new String[] { "" },
				new String[] { "" }, new int[] { InputType.TYPE_CLASS_PHONE }, null);
		TitleLayout.setTileStyle(PersonTabBuyDetailAction.this, Gravity.CENTER);
		TitleLayout.setTitle(this, "日期", "详情", "", "奖励");

		Date1 = shopctr.GetTextCtr(0);
		Date2 = shopctr.GetTextCtr(1);
		String[] dates = CountNature();
		Date1.setText(dates[0]);
		Date2.setText(dates[1]);

		Date1.setOnClickListener(myOnClickListener);
		Date2.setOnClickListener(myOnClickListener);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list);// 设置下拉刷新
		adapter = new PersonTabSndAdapter(PersonTabBuyDetailAction.this);
		// ListView列表
		mListView = mPullRefreshListView.getRefreshableView(); // 给ListView赋值
		mListView.setAdapter(adapter); // 设置滑动的适配器
		// Only pulling from the top triggers a refresh; both callbacks still do the same readyFind
		// and fetch.
		mPullRefreshListView.setMode(Mode.PULL_FROM_START); // 仅顶部下拉刷新
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				readyFind();
				new GetDataTask().execute(CurrentTabType);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				readyFind();
				new GetDataTask().execute(CurrentTabType);
			} // end onPullUpToRefresh()
		});

		// 点击查询，直接开始刷新
		findViewById(R.id.find).setFocusable(true);
		findViewById(R.id.find).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				readyFind();
				// Checked after readyFind so the test uses the text currently in the date fields.
				if (date1 == null || date1.length() == 0 || date2 == null || date2.length() == 0) {
					Toast.makeText(PersonTabBuyDetailAction.this, "日期为空!", Toast.LENGTH_SHORT).show();
				} else {
					// Starting the refresh state this way goes through the refresh listener, which
					// runs readyFind again and starts GetDataTask with the current table.
					mPullRefreshListView.setRefreshing(true);
				}
			}
		});

		// 点击顶部标题切换表格进入
		findViewById(R.id.header_title).setOnClickListener(new OnClickListener() {
			// Kept as fields of this one listener instance, so the selected index survives across
			// header clicks.
			private MultiplyMenu mMultiplyMenu1Snd;
			// Zero-based, unlike CurrentTabType; it starts at the table the intent opened.
			private int mMultiplyMenu1SndLastId = CurrentTabType - 1;

			// Type 0 returns the five fixed table icons; any other type returns five zeroed slots
			// with only the selected one set to the marker drawable, e.g. selectid 2 gives {0, 0,
			// tb1_99, 0, 0}; selectid above 4 leaves all five zero.
			private int[] getRightLeftRc(int type, int selectid) {
				int id[] = null;
				if (type == 0) {
					id = new int[] { R.drawable.tb1_01, R.drawable.tb1_02, R.drawable.tb1_03, R.drawable.tb1_04,
							R.drawable.tb1_05 };
				} else {
					id = new int[5];
					if (selectid <= 4) {
						id[selectid] = R.drawable.tb1_99;
					}
				}
				return id;
			}

			@Override
			public void onClick(View v) {
				initNavigator("返 回", name[mMultiplyMenu1SndLastId] + " ^", "");

				// 弹出表格选择对话框
				final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
						PersonTabBuyDetailAction.this).show();

				// 展示定制的View窗体（一个弹出窗口）
				View myLoginView = LayoutInflater.from(PersonTabBuyDetailAction.this)
						.inflate(R.layout.selecttabtype, null);
				mMultiplyMenu1Snd = (MultiplyMenu) myLoginView.findViewById(R.id.multiplyLayout_menu);
				mMultiplyMenu1Snd.addChileMenus(getRightLeftRc(0, 0), getRightLeftRc(1, mMultiplyMenu1SndLastId), name,
						new ChildClickback() {
							public void who_click(int index) {
								// Only switches the table and clears the list; no request is sent
								// until the next query or pull-down.
								CurrentTabType = index + 1;
								mMultiplyMenu1SndLastId = index;
								initNavigator("返 回", name[index] + " v", "");
								readyFind();
								dialog.dismiss();
							}
						});

				// 设置窗口的内容布局
				Window mWindow = dialog.getWindow();
				LayoutParams lp = mWindow.getAttributes();
				// The custom view replaces the dialog window's content after show(), then the
				// width, height and top gravity are applied through the same LayoutParams.
				mWindow.setContentView(myLoginView);
				lp.gravity = Gravity.TOP;

				// 设置View窗体大小
				myLoginView.setPadding(0, d2p(50), 0, 0);
				lp.width = LayoutParams.MATCH_PARENT;
				lp.height = LayoutParams.WRAP_CONTENT;
				mWindow.setAttributes(lp);
				dialog.show();

			}
		});
		readyFind();
	}

	/**
	 * Hides the keyboard if a view has focus, empties the list and total, calls showTitle with 8
	 * (rows arriving later call it with 0), then refreshes the date and phone snapshots.
	 */
	private void readyFind() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View mView = getCurrentFocus();
		if (mView != null) {
			imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		gain_score.setText("");
		adapter.clear();
		adapter.notifyDataSetChanged();
		TitleLayout.showTitle(PersonTabBuyDetailAction.this, 8);
		getDate();
		phone = shopctr.GetEditText(2);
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

	/**
	 * Runs request 27003 off the UI thread with the table number passed to execute, then parses
	 * the JSON reply on the UI thread.
	 */
	private class GetDataTask extends AsyncTask<Integer, Void, String> {

		@Override
		protected String doInBackground(Integer... id) {
			String s = null;
			// Empty dates skip the request and return null, which onPostExecute reports as an
			// empty date.
			if (date1 == null || date1.length() == 0 || date2 == null || date2.length() == 0) {
			} else {
				int type = id[0];
				String info = ApiRequestTask.execut(27003,
						new RequestParam("role", ((ApplicationHelper) getApplication()).getRole()),
						new RequestParam("userId", ((ApplicationHelper) getApplication()).getUserId_2()),
						new RequestParam("startdate", date1), new RequestParam("enddate", date2),
						new RequestParam("type", type), new RequestParam("phone", phone));
				// Concatenation turns a null reply into the text "null", so the null branch below
				// is reached only for empty dates; "null" then fails to parse as a JSON object.
				s = "" + info;
			}
			return s;
		}// 访问网络参数

		@SuppressWarnings({ "unused" })
		@Override
		protected void onPostExecute(String result2) {
			// Stops the refresh indicator first so it ends on every path, including errors.
			mPullRefreshListView.onRefreshComplete();
			if (result2 == null) {
				Toast.makeText(PersonTabBuyDetailAction.this, "日期为空!", Toast.LENGTH_SHORT).show();
			} else {
				String data = result2;
				try {
					JSONObject json = new JSONObject(data);
					if (json.getInt("code") == 0) {
						// array实例化解析
						JSONArray items = json.getJSONObject("data").getJSONArray("item");
						int len;
						len = items.length();
						// An empty item array leaves the list cleared and shows a failure toast.
						if (len == 0) {
							Toast.makeText(PersonTabBuyDetailAction.this, "获取失败!", Toast.LENGTH_SHORT).show();
							return;
						}
						// Cleared again just before adding rows, so results from an earlier
						// completed task are not left in the list.
						adapter.clear();
						adapter.notifyDataSetChanged();
						double sum = 0;
						for (int i = 0; i < len; ++i) {
							JSONObject item = items.getJSONObject(i);
							adapter.add(new TabSnd(item.getString("date"), item.getString("detail"), item
									.getString("sum")));
							// Each "sum" string is parsed and added; for sums "1.5" and "2.25" the
							// total shows "合计: 3.75". A value that is not a number lands in the
							// generic catch with rows already added.
							sum += Double.parseDouble(item.getString("sum"));
						}
						adapter.notifyDataSetChanged();
						TitleLayout.showTitle(PersonTabBuyDetailAction.this, 0);
						gain_score.setText("合计: " + String.format("%.2f", sum));
					} else {
						// An empty server message falls back to a generic error text.
						if (json.getString("message").length() == 0) {
							Toast.makeText(PersonTabBuyDetailAction.this, "呃呃，发生错误了！", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(PersonTabBuyDetailAction.this, json.getString("message"), Toast.LENGTH_SHORT)
									.show();
						}
					}
				} catch (JSONException e) {
					Toast.makeText(PersonTabBuyDetailAction.this, R.string.json_parse_error, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					Toast.makeText(PersonTabBuyDetailAction.this, R.string.json_parse_error, Toast.LENGTH_SHORT).show();
				}
				super.onPostExecute(result2);
			}
		}// 获取JSON数据后，对界面进行填充
	}

}// end main Class
