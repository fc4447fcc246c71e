/*
 * Manual code entry: flag picks the mode (returns, shipping, stock-in or points), which sets the
 * titles and the required code length. Each valid, non-duplicate code is added both to the
 * ScanBarProvider store and to the list adapter. The confirm button opens SmileScan_ResultAction
 * with the same flag once the store holds a code. When that screen returns, the list is rebuilt
 * from the store, or a 44444 result is passed up.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.garberix.engnice.club.adapter.ListAdapterListener;
import net.garberix.engnice.club.adapter.QrCodeAdapter;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.CodeStatus;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.provider.ScanBarProvider;
import net.garberix.engnice.club.util.SimpleDelEdit;
import net.garberix.engnice.club.view.TitleLayout;

public class SmileScan_ManuAction extends Action implements
		ListAdapterListener {
	private QrCodeAdapter adapter = null;
	private ListView mListView;
	private ScanBarProvider dbManager = null;
	private SimpleDelEdit mSimpleDelEdit;
	/**
	 * The value 4 is replaced in onCreate by the intent's flag.
	 */
	private int flag = 4;
	/**
	 * Recomputed from flag on every entry attempt.
	 */
	private int code_min = 22;
	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smilescan_manu_layout);
		// Defaults to GAINSMILE, points mode, when the caller sends no flag.
		flag = getIntent().getIntExtra("flag", MessageCode.GAINSMILE);
		switch (flag) {
		case MessageCode.RETURNED:
			initNavigator("返 回", "手动输码-退货", "确 定");
			((TextView) findViewById(R.id.gain_score)).setText("请输入16位物流码退货:");
			break;
		case MessageCode.DISCHARGE:
			initNavigator("返 回", "手动输码-发货", "确 定");
			((TextView) findViewById(R.id.gain_score)).setText("请输入16位物流码发货:");
			break;
		case MessageCode.WAREHOUSE:
			initNavigator("返 回", "手动输码-进货", "确 定");
			((TextView) findViewById(R.id.gain_score)).setText("请输入16位物流码收货:");
			break;
		case MessageCode.GAINSMILE:
			initNavigator("返 回", "手动输码-积分", "确 定");
			((TextView) findViewById(R.id.gain_score)).setText("请输入积分码获取微笑值:");
			break;
		}
		mListView = (ListView) findViewById(R.id.list);
		mSimpleDelEdit = ((SimpleDelEdit) findViewById(R.id.multiplyEdit1));
			mSimpleDelEdit.addChildMenus(new String[] { "" },
					new String[] { "" }, new String[] { "" },
					new String[] { "" }, new int[] { android.text.InputType.TYPE_CLASS_PHONE }, null);
		findViewById(R.id.find).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = mSimpleDelEdit.GetEditText(0);
				setMessageAndNotice(code);
			}
		});
		dbManager = new ScanBarProvider(this);
		// The list starts from whatever the store already holds, so codes saved earlier show again
		// here.
		List<String> items = dbManager.listAll();
		adapter = new QrCodeAdapter(this, this);
		for (int i = 0; i < items.size(); i++) {
			adapter.add(new CodeStatus(items.get(i), "", false));
		}
		mListView.setAdapter(adapter);
		// When the store holds no codes, the list's title row is made invisible.
		if (dbManager.getCount() == 0)
			TitleLayout.showTitle(this, View.INVISIBLE);
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		switch (flag) {
		case MessageCode.RETURNED:
			TitleLayout.setTitle(this, "序号", "物流码", "", "");
			break;
		case MessageCode.DISCHARGE:
			TitleLayout.setTitle(this, "序号", "物流码", "", "");
			break;
		case MessageCode.WAREHOUSE:
			TitleLayout.setTitle(this, "序号", "物流码", "", "");
			break;
		case MessageCode.GAINSMILE:
			TitleLayout.setTitle(this, "序号", "积分码", "", "");
			break;
		}
	}

	private void setMessageAndNotice(String code) {
		// The limit is checked before the code itself: with 10 codes already stored, even a valid
		// entry is refused.
		if (dbManager.getCount() >= 10) {
			Toast.makeText(getContext(), "扫码已超过10笔记录，请分次操作",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (code == null || code.length() == 0) {
			Toast.makeText(this, R.string.code_blank, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// points codes have 22 digits, logistics codes 16
		code_min =  flag == MessageCode.GAINSMILE ? 22 : 16;
		if (code.length() != code_min) {
			Toast.makeText(getContext(),
					"请输入" + code_min + "位条码",
					Toast.LENGTH_SHORT).show();
			return;
		}
		for (int i = 0; i < code.length(); i++) {
			// Any character outside '0'–'9' rejects the whole code, e.g. a 16-character code
			// containing a letter.
			if (code.charAt(i) > '9' || code.charAt(i) < '0') {
				Toast.makeText(getContext(), R.string.notice_input_code,
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The store decides what counts as a duplicate; on a new code, the store and the adapter
		// are updated together so the list mirrors the store.
		if (!dbManager.exists(code)) {
			dbManager.addItem(code);
			adapter.add(new CodeStatus(code, "", false));
			adapter.notifyDataSetChanged();
			// After the first code is added, the list's title row is shown again.
			TitleLayout.showTitle(this, View.VISIBLE);
		} else {
			Toast.makeText(getContext(), "条码重复", Toast.LENGTH_SHORT).show();
		}
	}

	private void SaveCodeAndExit() {
		if (dbManager.getCount() == 0)
			Toast.makeText(getContext(), "没有条码!", Toast.LENGTH_SHORT).show();
		else {
			// Request code 12345, carrying the current flag so the result screen runs in the same
			// mode.
			startIntentActivityForResult(SmileScan_ResultAction.class, 12345,
					new RequestParam("flag", flag));
		}
	}

	@Override
	public void onSuccess(int state, Message message) {
	}

	@Override
	public void onCancel(View view) {
		Intent aintent = new Intent();
		// Cancel and back return RESULT_OK; only a downstream 44444 result is passed on as 44444.
		setResult(RESULT_OK, aintent);
		finish();
	}


	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		Intent aintent = new Intent();
		setResult(RESULT_OK, aintent);
		finish();
	}

	@Override
	public void onOk(View view) {
		SaveCodeAndExit();
	}

	@Override
	public void onRemoveItem(Object item) {

	}

	@Override
	public void onForResult(Intent intent, int requestCode, int resultCode) {
		if (resultCode == 44444) {
			Intent aintent = new Intent();
			setResult(44444, aintent);
			finish();
		} else {
			// Any other result rebuilds the list from the store, whatever the result screen left
			// there, and hides the title row when the store is empty.
			adapter.clear();
			if (dbManager.getCount() == 0)
				TitleLayout.showTitle(this, View.INVISIBLE);
			else {
				List<String> items = dbManager.listAll();
				for (int i = 0; i < items.size(); i++) {
					adapter.add(new CodeStatus(items.get(i), "", false));
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
