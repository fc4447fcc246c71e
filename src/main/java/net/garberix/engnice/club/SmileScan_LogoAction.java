/*
 * Starts an assisted-points lookup: the screen collects a shop number and a customer phone, then
 * sends both as request "18001" through ApiRequestTask, with the reply arriving in onSuccess
 * through the screen's handler. On code 0 with a name, a gain and a non-empty item list, the
 * activity list and guest details are stored in ApplicationHelper and SmileScan_LogoNextAction is
 * opened. Other replies offer registration or show a toast. The shop field is built from the shops
 * kept in ApplicationHelper.
 */
package net.garberix.engnice.club;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import net.garberix.engnice.club.adapter.RealtionListAdapter;
import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.RequestManager;
import net.garberix.engnice.club.util.SimpleDelEdit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmileScan_LogoAction extends Action {
	private ListView realtionPicker;
	private SimpleDelEdit mShopCtrEdit = null;
	/**
	 * Set from the two fields on each tap of the logo button and read later in onSuccess, so the
	 * reply is always matched to the values sent with the last request.
	 */
	private String phone = "";
	private String shop = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smilescan_logo_layout);
		initNavigator("返 回", "协助积分", null);
		mShopCtrEdit = (SimpleDelEdit) findViewById(R.id.shop);
		String[] shops = ((ApplicationHelper) getApplication()).getShop();
		// The shop field is built one of three ways: with no known shops it is empty; with one
		// shop that shop fills it; with several, the field also gets a button image whose click
		// opens selshop's picker.
		if (shops == null || shops.length == 0) {
			mShopCtrEdit.addChildMenus(new String[] { "门店编号: " },
					new String[] { "请输入门店编号" }, new String[] { "" },
					new String[] { "" }, new int[] { EditorInfo.TYPE_CLASS_PHONE },
					null);
		} else if (shops.length == 1) {
			mShopCtrEdit.addChildMenus(new String[] { "门店编号: " },
					shops,
					shops,
					new int[] { 0 }, new int[] { EditorInfo.TYPE_CLASS_PHONE }, null);
			mShopCtrEdit.setReadOnly(0, false);
		} else {
			mShopCtrEdit.addChildMenus(new String[] { "门店编号: " },
					shops,
					shops,
					new int[] { R.drawable.bg_btn_sel1 }, new int[] { EditorInfo.TYPE_CLASS_PHONE },
					new SimpleDelEdit.ChildImgClickback() {
						@Override
						public void who_click(int index) {
							selshop();
						}
					});
			mShopCtrEdit.setReadOnly(0, false);
		}
		mShopCtrEdit.GetEditCtr(0).setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		mShopCtrEdit.addChildSpace(15);
		mShopCtrEdit.addChildMenus(new String[] { "手机号码: " },
				new String[] { "请输入顾客手机号码" }, new String[] { "" },
				new String[] { "" }, new int[] { EditorInfo.TYPE_CLASS_PHONE }, null);
		// Checks the phone before the shop, so when both are empty only the phone toast appears
		// and no request is sent.
		findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shop = mShopCtrEdit.GetEditText(0);
				phone = mShopCtrEdit.GetEditText(1);
				if (phone == null || phone.length() == 0) {
					Toast.makeText(SmileScan_LogoAction.this,
							R.string.phone_blank, Toast.LENGTH_SHORT).show();
					return;
				}
				if (shop == null || shop.length() == 0) {
					Toast.makeText(SmileScan_LogoAction.this,
							R.string.shop_blank, Toast.LENGTH_SHORT).show();
					return;
				}
				// The wait dialog goes up before the request starts; the reply comes back through
				// getHandler() into onSuccess with an HTTP state.
				showWaitDialog();
				ApiRequestTask mCheckTask = new ApiRequestTask(
						SmileScan_LogoAction.this,
						MessageCode.ACTION_REQUEST,
						getHandler(),
						"18001",
						new RequestParam("Phone", phone), new RequestParam("shop", shop));
				RequestManager.execute(mCheckTask);
			}
		});
	}

	/**
	 * Lists the shops held by ApplicationHelper in a bottom sheet; picking one writes it into
	 * field 0 and closes the sheet, and the return button closes it with no change.
	 */
	private void selshop() {
		final String[] choices = ((ApplicationHelper) getApplication())
				.getShop();
		// Builder.show() creates the window first, so getWindow() below has a window whose content
		// and layout can be replaced before the final show().
		final AlertDialog dialog = new AlertDialog.Builder(this).show();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View myLoginView = layoutInflater
				.inflate(R.layout.selectshopid, null);
		myLoginView.findViewById(R.id.btnret).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		realtionPicker = (ListView) myLoginView
				.findViewById(R.id.listView);
		RealtionListAdapter adapter = new RealtionListAdapter(
				SmileScan_LogoAction.this, 0);
		for (int i = 0; i < choices.length; i++) {
			adapter.add(choices[i]);
		}
		realtionPicker.setAdapter(adapter);
		realtionPicker
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// arg2 is the tapped row; the adapter was filled in the same order as
						// choices, so it indexes the matching shop.
						mShopCtrEdit.GetEditCtr(0).setText(choices[arg2]);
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
	public void onSuccess(int state, Message message) {
		String data = message.obj.toString();
		// 消息类别为收到服务器列表数据
		if (state == MessageCode.HTTP_OK) {
			try {
				JSONObject json = new JSONObject(data);
				// getInt throws when "code" is missing, which falls to the parse-error toast
				// below, as does a missing "data" object.
				int code = json.getInt("code");
				if (code == 0) {
					JSONObject result = json.getJSONObject("data");
					String name = result.optString("name", null);
					String gain = result.optString("gains", null);
					JSONArray item = result.optJSONArray("item");
					// A missing name, a missing gain or a missing or empty item list means the
					// customer is not registered. The dialog then offers registration with the
					// phone already filled in.
					if (name == null || gain == null || item == null || item.length() <= 0) {
						final AlertDialog dialog = new AlertDialog.Builder(this).show();
						LayoutInflater layoutInflater = LayoutInflater.from(this);
						View myLoginView = layoutInflater
								.inflate(R.layout.selectregeist, null);
						myLoginView.findViewById(R.id.btnok).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										Intent intent = new Intent(SmileScan_LogoAction.this,AgentRegisterAction.class);
										intent.putExtra("phone", phone);
										startActivity(intent);
									}
								});
						myLoginView.findViewById(R.id.btnret).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
						dialog.getWindow().setContentView(myLoginView);
						dialog.show();
						return;
					}
					// Four parallel arrays share one index per activity; optString gives "" for a
					// missing field. For example, two items yield arrays of length 2, and entry 0
					// is what the next screen shows first.
					String[] typesname = new String[item.length()];
					String[] typesqnty = new String[item.length()];
					String[] typesmark = new String[item.length()]; 
					String[] typesid = new String[item.length()];
					for (int i = 0; i < item.length(); i++) {
						JSONObject activity = item.getJSONObject(i);
						typesname[i] = activity.optString("activityName");
						typesqnty[i] = activity.optString("qnty");
						typesmark[i] = activity.optString("remark");
						typesid[i] = activity.optString("activityId");
					}
					((ApplicationHelper) getApplication()).setActTypes(
							typesname, typesqnty, typesmark, typesid);
					((ApplicationHelper) getApplication()).setCurShop(shop);
					((ApplicationHelper) getApplication()).setGuestScore(gain);
					((ApplicationHelper) getApplication()).setGuestPhone(phone);
					((ApplicationHelper) getApplication()).setGuestName(name);
					// All guest and activity state is stored in ApplicationHelper before this
					// start, because the next screen reads it in its onCreate.
					Intent intent = new Intent(this,SmileScan_LogoNextAction.class);
					intent.putExtra("phone", phone);
					startActivity(intent);
				} else {
					// getString throws when "message" is absent, giving the parse-error toast; an
					// empty message gets a fixed hint to check the phone number instead.
					if (json.getString("message").length() == 0) {
						Toast.makeText(
								this,
								"呃呃，发生错误了,请检查手机号码！",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, json.getString("message"),
								Toast.LENGTH_SHORT).show();	
					}
				}
			} catch (JSONException e) {
				Toast.makeText(this, R.string.json_parse_error,
						Toast.LENGTH_SHORT).show();
			}
		} else { // 请求出错
			Toast.makeText(this, R.string.network_io_error, Toast.LENGTH_SHORT)
					.show();
		}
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
		// A result code of 44444 closes this screen as well; any other code leaves it open.
		if(resultCode == 44444){
			finish();
		}
	}

}
