/*
 * Shows the guest chosen on the exchange login screen with their available points, plus a
 * pull-to-refresh grid of gift entries fetched from the server. The guest's phone, name and score
 * come from ApplicationHelper, where SmileGift_LogoAction stores them before it opens this screen.
 * GetDataTask fetches one page off the UI thread. Back on the UI thread, it replaces the grid's
 * contents with that page.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import net.garberix.engnice.club.adapter.GiftTopListAdatapter;
import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.common.TopGift;
import net.garberix.engnice.club.task.ApiRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微笑宝贝
 */
public class SmileGift_FstListAction extends Action
{
	private PullToRefreshGridView   mPullToRefreshGridView;
    private GridView                mGridView;
    private GiftTopListAdatapter	adapter=null;
    
    /**
     * Returns the fsttime flag, which starts as true.
     */
    public boolean getIsFist()
    {
    	return this.fsttime;
    }
    
    public void setIsFist(boolean flg)
    {
    	this.fsttime=flg;
    }
    

     /**
      * Page sent with each request; a pull-down resets it to 1.
      */
     private int page=1;
     private boolean fsttime=true;
     @Override
     protected void onCreate(Bundle savedInstanceState)
     {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.smilegift_fst_layout);
         
         initNavigator("返 回" ,"协助兑换","");
         
         mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.list);
         mGridView = mPullToRefreshGridView.getRefreshableView();
         
         // Builds text of the form phone (name) followed by the score, from values stored before
         // this screen was started.
         String Msg = ((ApplicationHelper) getApplication()).getGuestPhone() +" (";
         Msg += ((ApplicationHelper) getApplication()).getGuestName() + ") 您当前可用的微笑值：";
         Msg += ((ApplicationHelper) getApplication()).getGuestScore();
         TextView tvMsg =(TextView)findViewById(R.id.offer);
         tvMsg.setText(Msg);
         
         // The adapter is built with smilegift_fst_item as its cell layout.
         adapter = new GiftTopListAdatapter(this,R.layout.smilegift_fst_item);
         mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.list);
         mGridView = mPullToRefreshGridView.getRefreshableView();
         mGridView.setAdapter(adapter);
         
         mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                         @Override
                         public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                         }
         });
         
         // Both pull directions start a GetDataTask; 0 restarts from page 1, while 1 keeps the
         // current page.
         mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

             @Override
             public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                 new GetDataTask().execute(0);
             }

             @Override
             public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                 new GetDataTask().execute(1);
             }
         });
         
         // Only pulling from the top of the grid is enabled.
         mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
         mPullToRefreshGridView.setAotuRefresh();
     }
     
     
     private class GetDataTask extends AsyncTask<Integer, Void, String> {
         @Override
         protected String doInBackground(Integer... params) {
             String retdata=null;
             int pageindex = params[0];
             if (pageindex==0)  page=1;
             // The page number is sent as a string.
             String info = ApiRequestTask.execut(25001, new RequestParam("page", ""+page));
             retdata = info;
             return retdata;
         }
         
         @Override
         protected void onPostExecute(String result) 
         {
        	 // Stopping the refresh indicator before parsing means it ends on every path,
        	 // including the empty-page return.
        	 mPullToRefreshGridView.onRefreshComplete();
             try 
             {
            	 
                 JSONObject json = new JSONObject(result);
                 if (json.getInt("code") == 0) 
                 {
                     JSONObject result2 = json.getJSONObject("data");
                     JSONArray member3 = result2.getJSONArray("item");
                     int len = member3.length();
                     // An empty page leaves the grid as it was and only shows the end-of-list
                     // toast.
                     if (len==0)
                     {
                         Toast.makeText(SmileGift_FstListAction.this, "已经到底啦...", Toast.LENGTH_SHORT).show();
                         return;
                     }
                     // The grid is cleared before items are added, so each response replaces the
                     // gifts on screen instead of adding to them.
                     adapter.clear();
                     mPullToRefreshGridView.setAdapter(adapter);
                     
                     for (int i = 0; i < len; i++) 
                     {
                         JSONObject item = member3.getJSONObject(i);
                         // Each item must carry page, src, name and info; a missing key throws
                         // JSONException, which stops the loop and shows the parse-error toast.
                         TopGift topgift = new TopGift(item.getString("page"),
								                         item.getString("src"),
								                         item.getString("name"),
								                         item.getString("info"),
								                         item.getString("info"));
                         adapter.add(topgift);
                     }
                     
                     adapter.notifyDataSetChanged();
                     
                 }
                 else
                 {
                	 // A non-zero code shows the server's message; a missing message key throws
                	 // and ends in the parse-error toast.
                	 Toast.makeText(getContext(), json.getString("message"),Toast.LENGTH_SHORT).show();
                 }
             } 
             catch (JSONException e) 
             {
            	 Toast.makeText(getContext(), R.string.json_parse_error,Toast.LENGTH_SHORT).show();
             }
             
             super.onPostExecute(result);
         }
     }     
     
     
	@Override
	public void onOk(View view) {
		
	}

	@Override
	public void onCancel(View view) {
		finish();
	}

	@Override
	public void onForResult(Intent data, int requestCode, int resultCode) {
	}

	@Override
	public void onError(int messageCode, Message msg)
	{
		Toast.makeText(getContext(), R.string.http_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int messageCode, Message msg) {
	}

}
