/*
 * Collects a phone number, customer name and shop number, and submits them as request "10001" with
 * the user's id and role from ApplicationHelper. onCreate builds the three-row form, prefilling
 * the phone passed in the launching intent; how many shops the application holds decides the shape
 * of the shop row. onOk validates the fields, shows a wait dialog and queues an ApiRequestTask on
 * the handler. Its result reaches onSuccess or onError, which shows the server's message or an
 * error toast.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import net.garberix.engnice.club.adapter.RealtionListAdapter;
import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.MultiplyEdit;
import net.garberix.engnice.club.util.RequestManager;
import net.garberix.engnice.club.view.Msg;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AgentRegisterAction extends Action {
	private MultiplyEdit shopctr;
	/**
	 * Shop numbers read from ApplicationHelper at creation; when this is null or empty, the user
	 * types a shop number instead.
	 */
	private String[] shops;
	private String password = "";
	private EditText shopCtr = null;
	private ListView realtionPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agent_register_layout);

		initNavigator("返回", "代理注册", "确定");
		String phone = getIntent().getStringExtra("phone");
		
		shopctr = (MultiplyEdit) findViewById(R.id.multiplyEdit1);
		shops = ((ApplicationHelper) getApplication()).getShop();
		shopctr.addChild(MultiplyEdit.TOP, "手机号码:", "请输入手机号码", "",
				InputType.TYPE_CLASS_PHONE, "", 0);
		shopctr.addChild(MultiplyEdit.MID, "顾客姓名:", "请输入顾客姓名", "",
				InputType.TYPE_CLASS_TEXT, "", 0);
		// No shops: an editable shop row. One shop: a read-only row fixed to it. Several shops: a
		// read-only row starting at the first, with a button image that opens the picker.
		if (shops != null && shops.length != 0)
		{
			if (shops.length == 1)
				shopctr.addChild(MultiplyEdit.BTM, "门店编号:", "请输入门店编号", shops[0],
						MultiplyEdit.READONLY, "", 0);
			else
				shopctr.addChild(MultiplyEdit.BTM, "门店编号:", "请输入门店编号", shops[0],
						MultiplyEdit.READONLY, "",
						R.drawable.bg_btn_sel1);
		} else
		{
			shopctr.addChild(MultiplyEdit.BTM, "门店编号:", "请输入门店编号", "",
					InputType.TYPE_CLASS_PHONE, "", 0);
		}

		shopctr.setOnChildImgClickback(new MultiplyEdit.ChildImgClickback() {
			@Override
			public void who_click(int index) {
				// Index 2 is the shop row, the third child added above.
				if (index == 2)
				{
					selshop();
				}
			}
		});

		// The six-character limit is set after the row got its initial value, so that value is not
		// cut. TextView also applies filters in setText, so a longer shop chosen in selshop would
		// be truncated.
		shopCtr = shopctr.GetEditCtr(2);
		shopCtr.setFilters(new InputFilter[]
		{ new InputFilter.LengthFilter(6) });
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		// Prefill runs last, once all three rows exist; a missing extra leaves the field empty.
		shopctr.GetEditCtr(0).setText(phone);
	}

	/**
	 * Lists the application's shops in a dialog at the bottom of the screen; choosing one writes
	 * it into the shop row and closes the dialog.
	 */
	private void selshop() {
		final String[] choices = ((ApplicationHelper) getApplication()).getShop();
		// The dialog is shown first so its window exists. Its content is then swapped for the
		// inflated list layout and pinned to the bottom at full width.
		final AlertDialog dialog = new AlertDialog.Builder(this).show();
		View myLoginView = LayoutInflater.from(this).inflate(R.layout.selectshopid, null);
		myLoginView.findViewById(R.id.btnret).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		realtionPicker = (ListView) myLoginView.findViewById(R.id.listView);
		RealtionListAdapter adapter = new RealtionListAdapter(this, 0);
		for (int i = 0; i < choices.length; i++)
			adapter.add(choices[i]);
		realtionPicker.setAdapter(adapter);
		realtionPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 indexes choices directly because the adapter was filled from the same array
				// in the same order.
				shopCtr.setText(choices[arg2]);
				dialog.dismiss();
			}
		});

		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		mWindow.setContentView(myLoginView);
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindow.setAttributes(lp);
		dialog.show();
	}

	@Override
	public void onCancel(View view) {
		this.finish();
	}

	@Override
	public void onOk(View view) {
		
		// Checks run name, then phone, then shop; the first failure shows its toast and nothing is
		// sent.
		String name = shopctr.GetEditText(1);
		if (name == null || "".equals(name))
		{
			Toast.makeText(getContext(), R.string.register_name_blank,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		String phone = shopctr.GetEditText(0);
		Log.d("Register", "phone:" + phone);
		if ("".equals(phone)) {
			Toast.makeText(getContext(), R.string.phone_blank,
					Toast.LENGTH_SHORT).show();
			return;
		}

		String userId = ((ApplicationHelper) getApplication()).getUserId_2();
		int role= ((ApplicationHelper) getApplication()).getRole();
		
		String shop = shopctr.GetEditText(2);
		if ("".equals(shop))
		{
			Toast.makeText(getContext(), R.string.shop_blank,
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The wait dialog is opened before the request is queued so it is up when onSuccess closes
		// it.
		showWaitDialog();
		RequestManager.execute(new ApiRequestTask(getContext(), 
				MessageCode.ACTION_REQUEST,
				getHandler(),"10001",
				new RequestParam("phone", phone), 
				new RequestParam("password", password),
				new RequestParam("userId", userId),
				new RequestParam("trueName", name),
				new RequestParam("shop", shop), 
				new RequestParam("role", role)
		));
		
	}

	@Override
	public void onError(int messageCode, Message message) {
		Toast.makeText(getContext(), R.string.http_error, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSuccess(int messageCode, Message message) {
		closeWaitDialog();
		// HTTP_OK is treated as a successful HTTP reply; any other code shows the network error
		// toast.
		if (messageCode == MessageCode.HTTP_OK) {
			try {
				// The reply's message is shown in a Msg whatever its code says; no callback is
				// given, so the screen stays open.
				JSONObject json = new JSONObject(message.obj.toString());
				@SuppressWarnings("unused")
				int code = json.getInt("code");
				new Msg(this,json.getString("message"), null);
			} catch (JSONException e) {
				Toast.makeText(getContext(), R.string.json_parse_error, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getContext(), R.string.http_error,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onForResult(Intent intent, int requestCode, int resultCode) {
	}
}
