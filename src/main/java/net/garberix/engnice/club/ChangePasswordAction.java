/*
 * Lets the signed-in user set a new password: onOk sends it as request "10004" with the user id
 * and role from ApplicationHelper, and onSuccess reads the JSON reply. On code 0 the new password
 * is stored in ApplicationHelper, and the screen closes from the callback of the server's message.
 * On any other code only the message is shown and the screen stays.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.RequestManager;
import net.garberix.engnice.club.util.SimpleDelEdit;
import net.garberix.engnice.club.view.Msg;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordAction extends Action
{
	private SimpleDelEdit mSimpleDelEdit;
	/**
	 * Set in onSuccess and read later by the Msg callback, which finishes the screen only when it
	 * is true.
	 */
	private boolean okflg = false;
	/**
	 * Held until the reply arrives, because only a code 0 reply may make it the stored password.
	 */
	private String newPassword = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_chgpwd_layout);
		mSimpleDelEdit = (SimpleDelEdit)findViewById(R.id.multiplyEdit1);
		mSimpleDelEdit.addChildMenus(new String[]{"新 密 码: "}, 
				new String[]{"请输入新密码"}, 
				new String[]{""},
				new String[]{""},
				new int[]{InputType.TYPE_CLASS_PHONE},
				null);

		initNavigator("返 回", "修改密码", "确 定");

		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onCancel(View view)
	{
		this.finish();
	}

	@Override
	public void onOk(View view)
	{
		// Only an empty entry is rejected; any other text is sent as it is.
		String password = mSimpleDelEdit.GetEditText(0);
		if ("".equals(password)) {
			Toast.makeText(getContext(), R.string.new_password_blank,
					Toast.LENGTH_SHORT).show();
			return;
		}
		newPassword = password;
		RequestManager.execute(new ApiRequestTask(this, 
				MessageCode.ACTION_REQUEST,
				getHandler(),"10004",
				new RequestParam("userId", ((ApplicationHelper)getApplication()).getUserId_2()),
				new RequestParam("role", ((ApplicationHelper)getApplication()).getRole()), 
				new RequestParam("password", password)
		));
		this.showWaitDialog();
	}

	@Override
	public void onError(int messageCode, Message message)
	{
		Toast.makeText(getContext(), R.string.http_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int messageCode, Message message)
	{
		if (messageCode == MessageCode.HTTP_OK)
		{
			try
			{
				JSONObject json = new JSONObject(message.obj.toString());
				// Any nonzero code, for example 1, leaves the stored password unchanged and okflg
				// false.
				if (json.getInt("code") == 0)
				{
					((ApplicationHelper)getApplication()).setPassword(this.newPassword);
					okflg = true;
				}
				else{ okflg = false;}
				new Msg(this, json.getString("message"), new Msg.CallbackMsg()
				{
					@Override
					public int dowhat()
					{
						// The callback returns 0 in both branches; only finishing the screen
						// depends on okflg.
						if (okflg)
						{
							ChangePasswordAction.this.finish();
						}
						return 0;
					}
				});
			} catch (JSONException e)
			{
				Toast.makeText(getContext(), R.string.json_parse_error,
						Toast.LENGTH_SHORT).show();
			}
		} else
		{
			Toast.makeText(getContext(), R.string.http_error,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onForResult(Intent intent, int requestCode, int resultCode) {
	}
}
