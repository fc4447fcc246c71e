/*
 * Shows the guest, shop and activity type stored in ApplicationHelper by the lookup screen and
 * lets the user switch the activity type. The chosen index is written back to ApplicationHelper
 * before SmileScan_OutoAction is opened with the GAINSMILE flag. Leaving by cancel or back, or a
 * 44444 result coming back, sets result 44444 and finishes.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import net.garberix.engnice.club.adapter.RealtionListAdapter;
import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;

public class SmileScan_LogoNextAction extends Action {
	private TextView name = null;
	private TextView phone = null;
	private TextView shop = null;
	private TextView type = null;
	private TextView info = null;
	/**
	 * Index into typesname and typesmark; it starts at 0, is changed by the picker, and is copied
	 * to ApplicationHelper in onCreate and again on every logo tap.
	 */
	private int CurrentTabType = 0;
	private ListView realtionPicker;
	private String[] typesname;
	private String[] typesmark;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smilescan_logonext_layout);
		initNavigator("返 回", "协助积分", "");
		info = (TextView) findViewById(R.id.textinfo);
		type = (TextView) findViewById(R.id.text_type);
		shop = (TextView) findViewById(R.id.shop);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		 typesname = ((ApplicationHelper) getApplication())
				.getActNames();
		 typesmark = ((ApplicationHelper) getApplication())
				.getActMarks();
		// Index 0 must exist; the lookup screen opens this one only after an item list with at
		// least one entry.
		type.setText(typesname[0]);
		info.setText(typesmark[0]);
		shop.setText(((ApplicationHelper) getApplication()).getCurShop());
		name.setText(((ApplicationHelper) getApplication()).getGuestName());
		phone.setText(((ApplicationHelper) getApplication()).getGuestPhone());
		((ApplicationHelper) getApplication()).setActTypeIndex(CurrentTabType);
		findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ApplicationHelper) getApplication()).setActTypeIndex(CurrentTabType);
				// The index is copied again just before this start because the picker may have
				// changed it after onCreate.
				startIntentActivityForResult(SmileScan_OutoAction.class, 22345,
						new RequestParam("flag", MessageCode.GAINSMILE)); 
			}
		});
		findViewById(R.id.title_type).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selshop();
					}
				});
	}

	/**
	 * Lists the activity names; a pick updates the type and remark labels and CurrentTabType, but
	 * ApplicationHelper only sees the new index on the next logo tap.
	 */
	private void selshop() {
		final AlertDialog dialog = new AlertDialog.Builder(this).show();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View myLoginView = layoutInflater
				.inflate(R.layout.selecttypeid, null);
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
				SmileScan_LogoNextAction.this, 0);
		for (int i = 0; i < typesname.length; i++) {
			adapter.add(typesname[i]);
		}
		realtionPicker.setAdapter(adapter);
		realtionPicker
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// arg2 indexes both arrays because the adapter was filled from typesname
						// in order.
						type.setText(typesname[arg2]);
						info.setText(typesmark[arg2]);
						CurrentTabType = arg2;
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
	}

	@Override
	public void onOk(View view) {
	}

	@Override
	public void onCancel(View view) {
			Intent aintent = new Intent();
			// Cancel and back both return 44444 rather than RESULT_OK.
			setResult(44444, aintent);
			finish();
	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
			Intent aintent = new Intent();
			setResult(44444, aintent);
			finish();
	}

	@Override
	public void onForResult(Intent intent, int requestCode, int resultCode) {
		// Passes a 44444 result from the next screen on to this screen's caller, so the chain
		// closes one screen at a time.
		if(resultCode == 44444){
			Intent aintent = new Intent();
			setResult(44444, aintent);
			finish();
		}
	}
}
