/*
 * Signs a user in with account and password, both prefilled from any saved credentials. On success
 * it stores the profile in the application object and opens the main menu. Tapping either the
 * retry view or the logo submits the form. The input is checked locally, sent as request 10002,
 * and the reply is parsed in onSuccess. A network failure swaps the form for the retry view.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.Toast;

import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.MultiplyEdit;
import net.garberix.engnice.club.util.RequestManager;
import net.garberix.engnice.club.view.PullScrollView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserLogonAction extends Action {

	private View again;
	private PullScrollView scrollView1;
	private MultiplyEdit multiplyEdit1;
	/**
	 * Captured at submit time so that onSuccess stores the same values that were sent.
	 */
	private String password = "";
	private String phone = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_logon_layout);
		// Saved credentials, possibly empty, fill the two fields.
		String tmpKey=((ApplicationHelper)this.getApplication()).getKEY();
		String tmpPswd=((ApplicationHelper)this.getApplication()).getPSWD();
		
		again = this.findViewById(R.id.again);
		scrollView1=(PullScrollView)this.findViewById(R.id.scrollView1);
		multiplyEdit1=(MultiplyEdit)this.findViewById(R.id.multiplyEdit1);
		// Field 0 is the account and field 1 the password; mBtnListener reads them back by these
		// indexes.
		multiplyEdit1.addChildMenus(
					new String[]{"账    号:","密    码:"},
					new String[]{"请输入账号","请输入密码"},
					new String[]{tmpKey,tmpPswd},
					new String[]{"","",},
					new int[]{
							96,
							EditorInfo.TYPE_CLASS_TEXT			|
							EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
					},
					null);
		initNavigator("","登 录","");
		
		this.findViewById(R.id.forgotpassword).setOnClickListener(new OnClickListener() {			
			public void onClick(View arg0) {
				startIntentActivity(ForgotAction.class);
			}
		});		
		
		this.findViewById(R.id.again).setOnClickListener(mBtnListener);		
		this.findViewById(R.id.logo).setOnClickListener(mBtnListener);
		
		// Starts with the form shown and the retry view hidden; a failed request reverses this.
		again.setVisibility(View.INVISIBLE);
		scrollView1.setVisibility(View.VISIBLE);
		
		
	}
	/**
	 * Shared by the retry view and the logo, so either one submits. A blank account is reported
	 * before a blank password.
	 */
	private OnClickListener mBtnListener = new OnClickListener() {//监听器
		@Override
		public void onClick(View v) {
			phone = multiplyEdit1.GetEditText(0);
			password = multiplyEdit1.GetEditText(1);
			
			if ("".equals(phone)) {
				Toast.makeText(UserLogonAction.this, R.string.logon_user_blank, Toast.LENGTH_SHORT).show();
			} else if ("".equals(password)) {
				Toast.makeText(UserLogonAction.this, R.string.password_blank, Toast.LENGTH_SHORT).show();
			} else {
				showWaitDialog();
				RequestManager.execute(new ApiRequestTask(
						UserLogonAction.this, 
						MessageCode.ACTION_REQUEST,
						getHandler(), 
						"10002", 
						new RequestParam("phone", phone),
						new RequestParam("password", password),
						new RequestParam("versioninfo", R.string.version_fst)
						));
			}			
		}
	};
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onSuccess(int state, Message message) {
		String data=message.obj.toString();
		if (state == MessageCode.HTTP_OK) {
    		try {
    			JSONObject json = new JSONObject(data);    			
    			if (json.getInt("code") == 0) {
    				JSONObject item=json.getJSONObject("data");
    				// shopId arrives as a string holding a JSON array. It is parsed into aShopIds,
    				// and the raw string is stored as well.
    				JSONArray shopIds=new JSONArray(item.getString("shopId"));
    				String[] aShopIds=new String[shopIds.length()];
    				for(int i=0;i<shopIds.length();i++){
    					aShopIds[i]=shopIds.getString(i);
    				}
    				
    				((ApplicationHelper)this.getApplication()).setPassword(password);
    				((ApplicationHelper)this.getApplication()).setPhone(item.getString("phone"));
    				((ApplicationHelper)this.getApplication()).setRole(item.getInt("role"));
    				((ApplicationHelper)this.getApplication()).setUserId(item.getString("userId"));
    				((ApplicationHelper)this.getApplication()).setName(item.getString("trueName"));
    				((ApplicationHelper)this.getApplication()).setShopId(item.getString("shopId"));
    				((ApplicationHelper)this.getApplication()).setShop(aShopIds);
    				// Logistics submits from the current shop, which only a points lookup sets otherwise.
    				((ApplicationHelper)this.getApplication()).setCurShop(aShopIds.length > 0 ? aShopIds[0] : "");
    				
    				// When the box is checked, the credentials just used are kept for next time;
    				// otherwise any saved ones are cleared.
    				CheckBox checkBox=(CheckBox)this.findViewById(R.id.savelogon);
    				if(checkBox.isChecked()){
    					((ApplicationHelper)this.getApplication()).setKEY(phone);
    					((ApplicationHelper)this.getApplication()).setPSWD(password);
    				}else{
    					((ApplicationHelper)this.getApplication()).setKEY("");
    					((ApplicationHelper)this.getApplication()).setPSWD("");
    				}
    				
     				// The login screen is not finished here, so it stays beneath the main menu.
     				Intent intent = new Intent(this, MainMenu.class);    				
                    startActivity(intent);
    			} else {
    				// A non-zero code shows the server's message and stays on the form.
    				Toast.makeText(this, json.getString("message"), Toast.LENGTH_SHORT).show();
    			}
    		} catch (JSONException e) {
    			Toast.makeText(this, R.string.json_parse_error, Toast.LENGTH_SHORT).show();
    		}
    	} else {
    		// The form is hidden and the retry view shown. Tapping it resubmits the values still
    		// held in the hidden fields.
    		Toast.makeText(this, R.string.network_io_error, Toast.LENGTH_SHORT).show();
    		again.setVisibility(View.VISIBLE);
    		scrollView1.setVisibility(View.INVISIBLE);
    	}
	}
	@Override
	public void onCancel(View view) {
		finish();
	}
	@Override
	public void onOk(View view) { }
	
	@Override
	public void onForResult(Intent data, int requestType, int resultType) { }

}
