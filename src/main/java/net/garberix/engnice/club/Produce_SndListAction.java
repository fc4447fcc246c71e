/*
 * Lists the products under one TopGift passed in the "topgift" intent extra, fetched with request
 * 26002 using that gift's page value. A pull from the top runs GetDataTask, which sends the
 * request in the background and, on success, replaces the list with PduceGift rows. Tapping a row
 * opens WebViewActivity on that gift's src; the right navigator button opens PduceScan_OutoAction
 * and the back action finishes the activity.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.garberix.engnice.club.adapter.ProduceListAdatapter;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.PduceGift;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.common.TopGift;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.view.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Produce_SndListAction extends Action
{
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private ProduceListAdatapter adapter = null;
    /**
     * Set once in onCreate and read by every GetDataTask, so each refresh asks for the same page.
     */
    private TopGift topgift = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.produce_snd_layout);
        // The starting intent must carry a TopGift under "topgift"; the background request calls
        // getPage on it.
        topgift = (TopGift)getIntent().getSerializableExtra("topgift"); 
        initNavigator("返 回", "英氏产品", "追 溯");
        adapter = new ProduceListAdatapter(this,R.layout.produce_snd_item);  
        mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.list);
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setAdapter(adapter); 
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {  
             @Override
             public void onItemClick(AdapterView<?> adapterView, View view, int position,
                     long id) {
                   adapterView.getChildAt(0);
                   // list positions are offset by one for the pull-to-refresh header
                   PduceGift gift = (PduceGift)adapter.getItem((position-1));
                 
                   // The gift's src goes to WebViewActivity as the "CurHtml" extra.
                   Intent intent = new Intent(Produce_SndListAction.this, WebViewActivity.class);
                   intent.putExtra("CurHtml", gift.getSrc());  
                   startActivity(intent);
             }
        });
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The single-callback listener runs on any refresh; the 0 passed to execute is not read by
        // doInBackground.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                new GetDataTask().execute(0);
            }
        });
        mPullRefreshListView.setAotuRefresh();
    } 
    

    @Override
    public void onCancel(View view) 
    { finish();   }
    @Override
    public void onOk(View view) 
    {
        startIntentActivity(PduceScan_OutoAction.class);
    }
    /**
     * Shows a fixed HTTP error toast for errors the Action base reports.
     */
    @Override
    public void onError(int messageCode, Message message) 
    { Toast.makeText(getContext(),  R.string.http_error, Toast.LENGTH_SHORT).show(); }
    @Override
    public void onSuccess(int messageCode, Message message) { }
    @Override
    public void onForResult(Intent intent, int requestCode, int resultCode) {}
    

    private class GetDataTask extends AsyncTask<Integer, Void, String> 
    {
        @Override
        protected String doInBackground(Integer... params) 
        {
            String info = null; 
            // Sends the page value of the TopGift this screen was opened with.
            info = ApiRequestTask.execut(26002, 
                    new RequestParam("page", "" + topgift.getPage())); 
            return info;
        }
        @Override 
        protected void onPostExecute(String result)
        {
            // Stops the refresh indicator before parsing so it ends on every path.
            mPullRefreshListView.onRefreshComplete();
            try
            {
                JSONObject json = new JSONObject(result); 
                if(json.getInt("code")==0)
                {
                    JSONArray items = json.getJSONObject("data"). 
                    getJSONArray("item");
                    int len = items.length();
                    // An empty item list returns without a toast, so the list keeps its previous
                    // rows.
                    if(len==0)
                    {
                        return ;
                    }
                    // Replaces rather than appends: the adapter is cleared and set on the list
                    // again, then filled and notified once.
                    adapter.clear();
                    mListView.setAdapter(adapter); 
                    for(int i=0;i<len;i++)
                    {
                        JSONObject item = items.getJSONObject(i);  
                        // Built from six keys per item; a missing key throws JSONException, which
                        // shows the parse error toast, and rows added before it stay in the
                        // adapter.
                        PduceGift gift = new PduceGift(item.getString("id"),   
                                                      item.getString("name"),
                                                      item.getString("price"),
                                                      item.getString("fit"),
                                                      item.getString("src"),
                                                      item.getString("mapsrc"));  
                        adapter.add(gift);  
                    } 
                    adapter.notifyDataSetChanged(); 
                }
                else
                { Toast.makeText(Produce_SndListAction.this.getContext(), json.getString("message"), Toast.LENGTH_SHORT).show(); }
            }
            catch(JSONException e)
            { Toast.makeText(Produce_SndListAction.this.getContext(), R.string.json_parse_error, Toast.LENGTH_SHORT).show(); }
            super.onPostExecute(result); 
        }
    } 
}
