/*
 * Builds the "more" screen: a fixed about/feedback menu, two dial shortcuts, and a pull-to-refresh
 * list of links loaded from request 21000. The refresh listener's onRefresh returns the raw reply,
 * and onFinish parses it into the parallel arrays Menus and Hrefs and rebuilds the link menu.
 * Tapping a link opens WebViewActivity with the href at the tapped index.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.MultiplyMenu;
import net.garberix.engnice.club.util.RequestManager;
import net.garberix.engnice.club.view.PullScrollView;
import net.garberix.engnice.club.view.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多
 * 
 */
public class MoreAction extends Action {

	private PullScrollView mScrollBackView;
	private MultiplyMenu multiplyLayout_about;
	private MultiplyMenu multiplyLayout_more;
	
	/**
	 * Parallel arrays: index i of both comes from the same JSON item, and a menu click index is
	 * looked up in Hrefs, so they must stay aligned; each successful refresh replaces both.
	 */
	private String[] Menus = null;
	private String[] Hrefs = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		initNavigator("", "更多", "");
		
		multiplyLayout_about = (MultiplyMenu)findViewById(R.id.multiplyLayout_about);
		multiplyLayout_more = (MultiplyMenu)findViewById(R.id.multiplyLayout_more);
		
		
		findViewById(R.id.mview10).setOnClickListener(mOnClickListener);
		findViewById(R.id.mview11).setOnClickListener(mOnClickListener);
		findViewById(R.id.mview20).setOnClickListener(mOnClickListener);
		findViewById(R.id.mview21).setOnClickListener(mOnClickListener);
		
		

		mScrollBackView = (PullScrollView) findViewById(R.id.scrollView1);
		mScrollBackView.setonUpdateListener(true,new PullScrollView.OnScrollListener() {

			public Object onRefresh() {
								
				// Request 21000 with no parameters; the raw reply is passed on to onFinish as
				// mObject.
				final String info=ApiRequestTask.executEx(21000,null);
				return info;
			}

			public Object onFinish(Object mObject) {
				
				try{
					// Expected shape is code, then data.item as an array of objects each holding
					// name and href.
					final JSONObject json = new JSONObject(mObject.toString());
					Log.d("MoreAction", mObject.toString());
					if (json.getInt("code")==0){
						final JSONObject item = json.getJSONObject("data");
						final JSONArray items = item.getJSONArray("item");
						int len=items.length();
						
						Menus = new String[len];
						Hrefs = new String[len];
						for (int i=0;i<len;i++){
							final JSONObject curitem=items.getJSONObject(i);
							Menus[i]=curitem.getString("name");
							Hrefs[i]=curitem.getString("href");
						}
						
	                	// Clearing first keeps repeated refreshes from stacking duplicate entries.
	                	multiplyLayout_more.removeAllMenus();
	                	multiplyLayout_more.addChileMenus(
	                			Menus,
			 					new MultiplyMenu.ChildClickback(){
			 						public void who_click( int which) {
			                        	  Intent mIntent=new Intent(MoreAction.this,WebViewActivity.class);
			                        	  // The clicked position indexes Hrefs directly, e.g. the
			                        	  // third entry (which = 2) opens Hrefs[2].
			                        	  mIntent.putExtra("CurHtml",Hrefs[which]);
			                        	  startActivity(mIntent);                        	   
									}});

					}else{
						Toast.makeText(MoreAction.this, json.getString("message"), Toast.LENGTH_SHORT).show();
					}	
				}catch (JSONException e) {
					Toast.makeText(MoreAction.this, R.string.json_parse_error, Toast.LENGTH_SHORT).show();
				}
				
				return null;
			}
		});
		
		// Two fixed entries give indices 0 and 1; index 2 has no action.
		multiplyLayout_about.addChileMenus(
				new String[]{"关于英氏e系统", "意见反馈"},
				new MultiplyMenu.ChildClickback(){
					public void who_click( int which) {
                        switch (which){
                           case 0:
                        	  startIntentActivity(AboutAction.class);
                              break;
                           case 1:
                        	  startIntentActivity(FeedbackAction.class);
                              break;
                           case 2:
                               break;
                        } 
					}});
		

	}

	@Override
	public void onForResult(Intent intent, int requestCode, int resultCode) {

	}

	/**
	 * Shows the wait dialog and queues request "21000" through RequestManager, with replies sent
	 * to this action's handler.
	 */
	public void GetMore(int pageindex){
		showWaitDialog();
		RequestManager.execute(new ApiRequestTask(this, MessageCode.ACTION_REQUEST, getHandler(), "21000"));
	}
	
	@Override
	public void onCancel(View view) {
		
	}

	@Override
	public void onOk(View view) {
	}

	/**
	 * Views mview10/11 open the dialer with the first number and mview20/21 with the second; DIAL
	 * only prefills the dialer, and any exception, such as no dialer being present, is swallowed.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			try{
				if (v.getId()==R.id.mview10 || v.getId()==R.id.mview11){
					Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "5550100001"));
					startActivity(phoneIntent);
			    }else if (v.getId()==R.id.mview20 || v.getId()==R.id.mview21){
					Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "5550100002"));
					startActivity(phoneIntent);
				}	
			}catch(Exception e){
				
			}
		}
	};




	@Override
	public void onSuccess(int messageCode, Message message) {

	}

	
}
