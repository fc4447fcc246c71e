/*
 * Lists the codes from the store, each with a pending status for the current mode; lets the user
 * remove rows and submits the rest to the server. onCreate reads the mode, fills the adapter from
 * ScanBarProvider, and takes shop, guest and activity values from ApplicationHelper. onOk calls
 * sendSmile, which validates the inputs, builds the parameters and a command for the mode, and
 * runs an ApiRequestTask through RequestManager with getHandler(). onSuccess parses a JSON reply
 * and replaces the rows with the statuses the server returns. isNorRuturn decides whether leaving
 * returns 44444, which the scan screen passes on upward.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.garberix.engnice.club.adapter.ListAdapterListener;
import net.garberix.engnice.club.adapter.QrCodeAdapter;
import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.CodeStatus;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.provider.ScanBarProvider;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.RequestManager;
import net.garberix.engnice.club.view.Msg;
import net.garberix.engnice.club.view.TitleLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the scanned codes and submits them.
 */

public class SmileScan_ResultAction extends Action implements ListAdapterListener
{
	private ScanBarProvider dbManager = null;
	private QrCodeAdapter adapter = null;
	private TextView name = null;
	private TextView phone = null;
	private TextView sums = null;
	private TextView shop = null;
	private TextView type = null;
	private View title_type;

	/**
	 * Set only in GAINSMILE mode, from the selected activity type. activityId is sent only when it
	 * is positive, and an activityCn of 0 means no required number of codes.
	 */
	private int activityId = -1;
	private int activityCn = 0;

	/**
	 * Starts true, and sendSmile sets it back to true on every call; only the Msg callback in
	 * points mode clears it. While it is false, leaving returns 44444 instead of closing normally.
	 */
	private boolean isNorRuturn = true;
	private int flag = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smilescan_result_layout);
		Intent intent = this.getIntent();
		// Defaults to 0 here, unlike the scan screen's GAINSMILE; with 0 no rows are added and no
		// command is chosen.
		if (intent != null)
			flag = intent.getIntExtra("flag", 0);

		title_type = findViewById(R.id.title_type);
		type = (TextView) findViewById(R.id.text_type);
		shop = (TextView) findViewById(R.id.shop); // 获取门店名称
		name = (TextView) findViewById(R.id.name); // 获取会员姓名
		phone = (TextView) findViewById(R.id.phone); // 获取会员手机
		sums = (TextView) findViewById(R.id.items);
		ListView mList = (ListView) findViewById(R.id.list);

		// 获取门店名称
		shop.setText(((ApplicationHelper) getApplication()).getCurShop());
		name.setText((((ApplicationHelper) getApplication()).getGuestName()));
		phone.setText((((ApplicationHelper) getApplication()).getGuestPhone()));

		dbManager = new ScanBarProvider(this);
		// Builds one row per stored code, each labelled with the not-yet-processed status for the
		// mode; an unknown mode adds no rows.
		List<String> mItems = dbManager.listAll();
		adapter = new QrCodeAdapter(this, this);
		for (int i = 0; i < mItems.size(); i++)
		{
			switch (flag)
			{
			case MessageCode.RETURNED:
				adapter.add(new CodeStatus(mItems.get(i), "未退货"));
				break;
			case MessageCode.DISCHARGE:
				adapter.add(new CodeStatus(mItems.get(i), "未发货"));
				break;
			case MessageCode.WAREHOUSE:
				adapter.add(new CodeStatus(mItems.get(i), "未收货"));
				break;
			case MessageCode.GAINSMILE:
				adapter.add(new CodeStatus(mItems.get(i), "未积分"));
				break;
			}

		}
		mList.setAdapter(adapter);

		sums.setText("确认扫描结果: 共" + adapter.getCount() + "个");

		switch (flag)
		{
		case MessageCode.RETURNED: // 退货
			initNavigator("返 回", "扫描结果", "退 货");
			TitleLayout.setTitle(this, "序号", "物流码", "结果", "操作");
			((Button) findViewById(R.id.ok)).setText(" 确 定 ");
			title_type.setVisibility(View.GONE);
			break;
		case MessageCode.DISCHARGE: // 发货
			initNavigator("返 回", "扫描结果", "发 货");
			TitleLayout.setTitle(this, "序号", "物流码", "结果", "操作");
			((Button) findViewById(R.id.ok)).setText(" 确 定 ");
			title_type.setVisibility(View.GONE);
			break;
		case MessageCode.WAREHOUSE: // 收货
			initNavigator("返 回", "扫描结果", "收 货");
			TitleLayout.setTitle(this, "序号", "物流码", "结果", "操作");
			((Button) findViewById(R.id.ok)).setText(" 确 定 ");
			title_type.setVisibility(View.GONE);
			break;
		case MessageCode.GAINSMILE: // 积分
			initNavigator("返 回", "扫描结果", "积 分");
			TitleLayout.setTitle(this, "序号", "积分码", "结果", "操作");

			((Button) findViewById(R.id.ok)).setText(" 积 分 ");
			type.setText(((ApplicationHelper) getApplication()).getActTypeNameByIndex());
			activityId = ((ApplicationHelper) getApplication()).getActTypeIdByIndex();
			activityCn = ((ApplicationHelper) getApplication()).getActTypeCountByIndex();
			break;
		}
		TitleLayout.setTileStyle(this, Gravity.CENTER);
		// The three title views are visible only when flag equals 4 and are hidden for every other
		// value.
		if (flag != 4)
		{
			findViewById(R.id.title1).setVisibility(View.GONE);
			findViewById(R.id.title2).setVisibility(View.GONE);
			findViewById(R.id.title3).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.title1).setVisibility(View.VISIBLE);
			findViewById(R.id.title2).setVisibility(View.VISIBLE);
			findViewById(R.id.title3).setVisibility(View.VISIBLE);
		}

		// The header row is shown only when the store holds codes.
		if (dbManager.getCount() > 0)
			TitleLayout.showTitle(this, View.VISIBLE);
		else
			TitleLayout.showTitle(this, View.GONE);
	}

	@Override
	public void onSuccess(int state, Message message)
	{
		// HTTP_OK marks a successful HTTP response; anything else only shows the HTTP error toast.
		if (state == MessageCode.HTTP_OK)
		{
			String content = message.obj.toString();
			try
			{
				JSONObject object = new JSONObject(content);
				// Only code 0 counts as success; any other code just shows the server message. A
				// missing key throws JSONException and leads to the parse-error toast.
				int code = object.getInt("code");
				if (code == 0)
				{
					JSONObject data = object.getJSONObject("data");
					JSONArray items = data.getJSONArray("item");
					int length = items.length();

					// The pending rows are replaced with the server's items. The last header
					// column is blanked and each new row is built with false as its third
					// argument.
					adapter.clear();
					adapter.notifyDataSetChanged();
					switch (flag)
					{
					case MessageCode.RETURNED: // 退货
						TitleLayout.setTitle(this, "序号", "物流码", "结果", "");
						break;
					case MessageCode.DISCHARGE: // 发货
						TitleLayout.setTitle(this, "序号", "物流码", "结果", "");
						break;
					case MessageCode.WAREHOUSE: // 收货
						TitleLayout.setTitle(this, "序号", "物流码", "结果", "");
						break;
					case MessageCode.GAINSMILE: // 积分
						TitleLayout.setTitle(this, "序号", "积分码", "结果", "");
						break;
					}
					for (int i = 0; i < length; i++)
					{
						JSONObject item = items.getJSONObject(i);

						CodeStatus status = new CodeStatus(item.getString("code"),
								item.getString("text"), false);

						adapter.add(status);
					}
					adapter.notifyDataSetChanged();
					// The callback handed to Msg sets the navigator to the result title with no
					// right-hand action, and in points mode it clears isNorRuturn.
					new Msg(this, object.getString("message"), new Msg.CallbackMsg()
					{
						@Override
						public int dowhat()
						{
							switch (flag)
							{
							case MessageCode.RETURNED: // 退货
								initNavigator("返 回", "退货结果", "");
								break;
							case MessageCode.DISCHARGE: // 发货
								initNavigator("返 回", "发货结果", "");
								break;
							case MessageCode.WAREHOUSE: // 收货
								initNavigator("返 回", "收货结果", "");
								break;
							case MessageCode.GAINSMILE: // 积分
								initNavigator("返 回", "积分结果", "");
								isNorRuturn = false;
								break;
							}
							return 0;
						}

					});
				}
				else
				{
					new Msg(this, object.getString("message"), null);
				}
			}
			catch (JSONException e)
			{
				Toast.makeText(this, R.string.json_parse_error, Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(this, R.string.http_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Phone is required only in points mode, while shop is always required. The code count must
	 * equal activityCn unless activityCn is 0; for example, with activityCn 3 and 2 codes the
	 * method shows a toast asking for 3 and sends nothing.
	 */
	private void sendSmile()
	{
		String strphone = phone.getText().toString();
		String strshop = shop.getText().toString();

		isNorRuturn = true;
		if ("".equals(strphone) && flag == MessageCode.GAINSMILE)
		{
			Toast.makeText(this, R.string.phone_blank, Toast.LENGTH_SHORT).show();
		}
		else if ("".equals(strshop))
		{
			Toast.makeText(this, R.string.shop_blank, Toast.LENGTH_SHORT).show();
		}
		else
		{
			List<String> codes = dbManager.listAll();
			if (codes.size() == 0)
			{
				Toast.makeText(this, R.string.code_blank, Toast.LENGTH_SHORT).show();
			}
			else if (activityCn == 0 || codes.size() == activityCn)
			{
				List<RequestParam> params = new ArrayList<RequestParam>();
				int size = codes.size();
				// Stays empty when the mode matches none of the four cases.
				String command = "";
				switch (flag)
				{
				case MessageCode.RETURNED:// 退货
					command = "11000";
					break;
				case MessageCode.DISCHARGE: // 发货
					command = "12000";
					break;
				case MessageCode.WAREHOUSE: // 收货
					command = "13000";
					break;
				case MessageCode.GAINSMILE: // 积分
					command = "18000";
					break;
				}

				for (int i = 0; i < size; i++)
				{
					// Each code goes out as its own "codes" parameter, so the key repeats once per
					// code.
					params.add(new RequestParam("codes", codes.get(i)));
				}
				if (flag == MessageCode.GAINSMILE)
					params.add(new RequestParam("phone", strphone));
				params.add(new RequestParam("shop", strshop));
				params.add(new RequestParam("page", 100));
				params.add(new RequestParam("userId", ((ApplicationHelper) getApplication())
						.getUserId_2()));
				params.add(new RequestParam("role", ((ApplicationHelper) getApplication())
						.getRole()));
				if (activityId > 0)
				{
					params.add(new RequestParam("activityId", activityId));
				}

				// The wait dialog is shown before the task starts; the reply is delivered through
				// getHandler().
				showWaitDialog();

				RequestParam[] requestParams = params.toArray(new RequestParam[params.size()]);
				RequestManager.execute(new ApiRequestTask(this, MessageCode.ACTION_REQUEST,
						getHandler(), command, requestParams));
			}
			else
			{
				Toast.makeText(this, "本次活动要求扫描 " + activityCn + " 个条码!", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	@Override
	public void onOk(View view)
	{
		sendSmile();
	}

	@Override
	public void onCancel(View view)
	{
		// After a successful points submission, 44444 is returned so that the scan screen closes
		// as well.
		if (isNorRuturn == true)
			finish();
		else
		{
			Intent intent = new Intent();
			this.setResult(44444, intent);
			finish();
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed()
	{
		if (isNorRuturn == true)
			finish();
		else
		{
			Intent intent = new Intent();
			this.setResult(44444, intent);
			finish();
		}
	}

	@Override
	public void onRemoveItem(Object item)
	{
		CodeStatus code = (CodeStatus) item;

		// Removes the row from both the adapter and the store so they stay in step. Once the store
		// is empty, the screen returns RESULT_OK and closes, and the scan screen then rereads its
		// count under request 12346.
		adapter.remove(code);
		dbManager.deleteItem(code.getCode());
		adapter.notifyDataSetChanged();
		sums.setText("确认扫描结果: 共" + adapter.getCount() + "个");
		if (dbManager.getCount() == 0)
		{
			Intent intent = new Intent();
			this.setResult(RESULT_OK, intent);
			finish();
		}

	}

	@Override
	public void onForResult(Intent data, int requestCode, int resultCode)
	{

	}
}
