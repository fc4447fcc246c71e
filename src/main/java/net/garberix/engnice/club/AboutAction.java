/*
 * Shows a static about screen with a back button and title from the layout. Only the cancel
 * handler acts, closing the screen; the other callbacks do nothing.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import net.garberix.engnice.club.common.Action;

public class AboutAction extends Action
{
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutme_layout);
		initNavigator("返回", "关于英氏e系统", "");
	}

	@Override
	public void onCancel(View view)
	{
		this.finish();
	}

	@Override
	public void onOk(View view)
	{
	}

	@Override
	public void onSuccess(int messageCode, Message message)
	{
	}

	@Override
	public void onForResult(Intent intent, int requestCode, int resultCode)
	{
	}

}
