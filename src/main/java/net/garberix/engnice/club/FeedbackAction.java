/*
 * Feedback screen. onOk reads the text field, rejects empty input, shows a wait dialog and sends
 * the text with the role and user id as request "28000". onSuccess closes the dialog and shows the
 * server message or an error toast. Cancel finishes the activity.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAction extends Action{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
        this.initNavigator("返回", "关于蓝桥e系统", "确定");
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
    }
	@Override
	public void onSuccess(int messageCode, Message message){
		// The dialog is closed before the result is checked, so it also closes on HTTP or JSON
		// errors.
		this.closeWaitDialog();
		if(messageCode==MessageCode.HTTP_OK)
		{
			try
			{
				String json = message.obj.toString();
				JSONObject jobj = new JSONObject(json);
				// Code 0 and other codes both end in the same toast of the server's message.
				if (jobj.getInt("code") == 0) {

				}
				Toast.makeText(this, jobj.getString("message"), Toast.LENGTH_SHORT).show();
			}catch(JSONException e)
			{
				Toast.makeText(this, R.string.json_parse_error, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, R.string.http_error, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onOk(View arg0) {
		EditText mEditText = (EditText)findViewById(R.id.info);
		String Info=mEditText.getText().toString();
		// Only empty input is rejected; text made only of spaces is still sent.
		if(Info==null || Info.length()==0){	
			Toast.makeText(this, "请输入您的意见后上传...", Toast.LENGTH_SHORT).show();
			return ;
		}
		showWaitDialog();
		RequestManager.execute(new ApiRequestTask(
				this, MessageCode.ACTION_REQUEST, getHandler(), "28000",
	            new RequestParam("info", Info),	            
	            new RequestParam("role",
	                                ((ApplicationHelper) getApplication())
	                            .getRole()),
	            new RequestParam("userId",((ApplicationHelper)getApplication())
	            	.getUserId_2())
            ));
	}
	@Override
	public void onCancel(View arg0) {
		this.finish();
	}
	@Override
	public void onForResult(Intent arg0, int arg1, int arg2) {

	}
}
