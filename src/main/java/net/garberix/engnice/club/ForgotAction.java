/*
 * Password reset screen built on a MultiplyEdit with three rows: account, verification code and
 * new password. Clicking the row-1 prompt runs mChildImgClickback, which requests a code for the
 * entered account through its own handler. onOk checks that each row is filled, in row order, and
 * sends all three to the activity handler. onSuccess shows the server message in a Msg and
 * finishes the activity when the code is 0.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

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
public class ForgotAction extends Action {

    private MultiplyEdit multiplyEdit1 ;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.user_forgot_layout);

        this.initNavigator("返 回", "忘记密码", "确 定");        

        multiplyEdit1 = (MultiplyEdit)findViewById(R.id.multiplyEdit1);
        
        // Each array holds one entry per row, in row order: labels, hints, initial values, click
        // prompt text (row 1 only) and input types. Row indexes 0, 1 and 2 match the GetEditText
        // calls below.
        multiplyEdit1.addChildMenus(
                new String[] {
                    "账  号：",
                    "验证码：",
                    "新密码："
                },new String[] {
                        "请输入账号",
                        "请输入验证码",
                        "请输入新密码"
                },new String[] {
                        "",
                        "",
                        ""
                }, 
                new String[] {
                        "",
                        "点击获取验证码",
                        ""
                },new int[] {
                		96,
               	       InputType.TYPE_CLASS_NUMBER,
               	       96 },
              
                     this.mChildImgClickback);

        
		this.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void  onClick(View v) {
			}
		});
    }

	@Override
	public void onOk(View arg0) {

		// The checks run in row order, and the first empty row shows its toast and stops the
		// request.
		String Phone= multiplyEdit1.GetEditText(0);
		if(Phone.equals("")){
			Toast.makeText(this.getContext(),R.string.phone_blank, Toast.LENGTH_SHORT).show();
			return;
		}
		
		String verifyCode= multiplyEdit1.GetEditText(1);
		if(verifyCode.equals("")){
			Toast.makeText(this.getContext(),R.string.verify_blank, Toast.LENGTH_SHORT).show();
			return;
		}
		
		String UserPass= multiplyEdit1.GetEditText(2);
		if(UserPass.equals("")){
			Toast.makeText(this.getContext(),R.string.password_blank, Toast.LENGTH_SHORT).show();
			return;
		}
		
		showWaitDialog();
		// This request goes to the activity handler, so its reply reaches onSuccess. The code
		// request below uses a separate handler.
		RequestManager.execute(new ApiRequestTask(this.getContext(), MessageCode.ACTION_REQUEST, this.getHandler(),"10003",
                new RequestParam("phone", Phone),
                new RequestParam("verify",verifyCode),
                new RequestParam("password", UserPass)));
		showWaitDialog();
	}

	@Override
	public void onCancel(View arg0) {		
		finish();
	}

	@Override
	public void onSuccess(int messageCode, Message message) {		
		// Only responses to ACTION_REQUEST are handled; other messages are ignored.
		if(message.what == MessageCode.ACTION_REQUEST){
			if(messageCode==MessageCode.HTTP_OK){
				try
			    {
			       JSONObject jobj = new JSONObject(message.obj.toString());
			       
		            // The message is displayed whatever the code. Only code 0 also closes the
		            // screen.
		            Msg msg = new Msg(ForgotAction.this,jobj.getString("message"),null); // 展示结果
			       if (jobj.getInt("code") == 0) {
			    	   ForgotAction.this.finish();
			       }
			    }catch(JSONException e)
			    {
			       Toast.makeText(this.getContext(), R.string.json_parse_error, Toast.LENGTH_SHORT).show();
			    }
			}else{
				Toast.makeText(this.getContext(),R.string.http_error, Toast.LENGTH_SHORT).show();
			}
		}
	} 

	@Override
	public void onForResult(Intent arg0, int arg1, int arg2) {
		
	}

    private  MultiplyEdit.ChildImgClickback mChildImgClickback = new MultiplyEdit.ChildImgClickback(){
		
		@Override
		public void who_click(int i) {
			String Phone= multiplyEdit1.GetEditText(0);
			if("".equals(Phone)){
				Toast.makeText(getContext(), R.string.phone_blank, Toast.LENGTH_SHORT).show();
				return;
			}
			// The reply goes to the handler below, not to the activity, so onSuccess never sees
			// code requests. The "type" parameter is sent as 0.
			RequestManager.execute(new ApiRequestTask(getContext(), MessageCode.ACTION_REQUEST, handler,
					"16000", new RequestParam("type", 0),
					new RequestParam("phone", Phone)));
			showWaitDialog();
		}
		
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// The wait dialog is closed for every message, before it is checked.
				closeWaitDialog();
				if (msg.what == MessageCode.ACTION_REQUEST) {
					// Success needs both arg1 NETWORK_RECEIVE and arg2 HTTP_OK. Any other
					// combination shows the network error toast.
					if (msg.arg1 == MessageCode.NETWORK_RECEIVE && msg.arg2 == MessageCode.HTTP_OK) {
						try {
							JSONObject jobj = new JSONObject(msg.obj.toString());
							if (jobj.getInt("code") == 0) {								
								Toast.makeText(getContext(), R.string.verift_notice_text, Toast.LENGTH_SHORT).show();
								
							} else {
								Toast.makeText(getContext(), jobj.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							Toast.makeText(getContext(), R.string.json_parse_error, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getContext(), R.string.network_io_error, Toast.LENGTH_SHORT).show();
					}
				} else {
					super.handleMessage(msg);
				}
			}
		};
	};
}
