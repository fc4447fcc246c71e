/*
 * Login step of the exchange flow: it takes a customer's phone number and asks the server about
 * that customer. If the reply has a name and points, it stores phone, name and points in
 * ApplicationHelper and opens SmileGift_FstListAction, which reads them back. The button handler
 * sends the request, and the reply arrives in onSuccess. A reply without those fields instead
 * offers to open AgentRegisterAction with the phone passed along.
 */
package net.garberix.engnice.club;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.RequestManager;
import net.garberix.engnice.club.util.SimpleDelEdit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微笑宝贝-微笑兑换 登录
 */
public class SmileGift_LogoAction extends Action {
    private SimpleDelEdit mSimpleDelEdit;
    /**
     * Phone read at the last button press; kept so onSuccess can store it and the register dialog
     * can pass it on.
     */
    private String phone="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smilegift_logo_layout);

        initNavigator("返 回" ,"协助兑换",null);

        mSimpleDelEdit = (SimpleDelEdit) findViewById(R.id.multiplyLayout_about);
        // A single labelled row with a hint and a phone keypad.
        mSimpleDelEdit.addChildMenus(new String[]{"手机号码: "},
                new String[]{"请输入顾客手机号码"}, new String[]{""}, new String[]{""},new int[]{InputType.TYPE_CLASS_PHONE},null);

        findViewById(R.id.logo).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
                // Read again on each press; onSuccess uses this field, so it holds the value from
                // the most recent press.
                phone = mSimpleDelEdit.GetEditText(0);
                if (phone==null || phone.length()==0) {
                    Toast.makeText(SmileGift_LogoAction.this, R.string.phone_blank,Toast.LENGTH_SHORT).show();
                } else {
                    // The wait dialog is shown only when a request is actually sent.
                    showWaitDialog();
                    // The result comes back asynchronously through the handler into onSuccess. The
                    // ACTION_REQUEST value and the "17002" code are passed through unchanged.
                    RequestManager.execute(new ApiRequestTask(SmileGift_LogoAction.this, MessageCode.ACTION_REQUEST, getHandler(), "17002",
                            new RequestParam("userId", ((ApplicationHelper) getApplication()).getUserId_2()),
                            new RequestParam("Phone", phone)));
                }
			}
		});


    }

    public void onSuccess(int state, Message msg) {
        // msg.obj is used before the state check, so it must be non-null on every call.
        String data = msg.obj.toString();
        // HTTP_OK is the only state treated as a response; every other state is reported as a
        // network IO error.
        if (state == MessageCode.HTTP_OK) {
            try {
                JSONObject json = new JSONObject(data);
                if (json.getInt("code") == 0) {
                    JSONObject result = json.getJSONObject("data");
                    // A missing name or gains means no permission for this guest.
                    String name = result.optString("name", null);
                    String gain = result.optString("gains", null);
                    if (name==null || gain==null){//无权限
                        // The dialog is shown before its window content is replaced, because
                        // AlertDialog installs its own layout when first created and would
                        // otherwise cover the custom view.
                        final AlertDialog dialog = new AlertDialog.Builder(SmileGift_LogoAction.this).show();
                        View myLoginView = LayoutInflater.from(SmileGift_LogoAction.this)
                                .inflate(R.layout.selectregeist, null);

                        myLoginView.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener()
{
			public void onClick(View v) {
				dialog.dismiss();
                // The guest's phone goes along as the "phone" extra.
                Intent intent = new Intent(SmileGift_LogoAction.this,AgentRegisterAction.class);
                intent.putExtra("phone",phone);
                startActivity(intent);
			}
		});
                        myLoginView.findViewById(R.id.btnret).setOnClickListener(new View.OnClickListener()
{
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
                        dialog.getWindow().setContentView(myLoginView);
                        dialog.show();
                        // Returning here leaves the guest fields in ApplicationHelper unchanged.
                        return;
                    }

                    ((ApplicationHelper)getApplication()).setGuestScore(gain);
                    ((ApplicationHelper)getApplication()).setGuestPhone(phone);
                    ((ApplicationHelper)getApplication()).setGuestName(name);
                    // Started only after the three guest values are stored, since
                    // SmileGift_FstListAction reads them in its onCreate.
                    startIntentActivity(SmileGift_FstListAction.class);
                }
                else{
                	 // An empty message gets a generic prompt to check the phone number; a missing
                	 // message key throws and gives the parse-error toast.
                	 if (json.getString("message").length()==0){
                         Toast.makeText(SmileGift_LogoAction.this, "呃呃，发生错误了,请检查手机号码！", Toast.LENGTH_SHORT).show();
                     }
                     else {
                         Toast.makeText(SmileGift_LogoAction.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                     }
                }
            }  catch (JSONException e) {
            	Toast.makeText(SmileGift_LogoAction.this, R.string.json_parse_error,Toast.LENGTH_SHORT).show();
            }
        }
        else {
        	Toast.makeText(SmileGift_LogoAction.this, R.string.network_io_error, Toast.LENGTH_SHORT).show();
        }
    }


	public void onOk(View view) {
	}
	public void onCancel(View view) {
		this.finish();
	}
	@Override
	public void onForResult(Intent data, int requestCode, int resultCode) {
	}

}
