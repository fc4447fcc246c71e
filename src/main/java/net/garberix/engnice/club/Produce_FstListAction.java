/*
 * Shows a grid of products fetched with request 26001 and refreshed by pulling from the top.
 * onCreate wires the grid to ProduceTopListAdatapter and sets the refresh listener; each refresh
 * runs GetDataTask, whose background step sends the page number and whose onPostExecute replaces
 * the grid contents with the parsed TopGift items. The right navigator button opens
 * PduceScan_OutoAction and the back action finishes the activity.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import net.garberix.engnice.club.adapter.ProduceTopListAdatapter;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.common.TopGift;
import net.garberix.engnice.club.task.ApiRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Produce_FstListAction extends Action
{
    private PullToRefreshGridView mPullToRefreshGridView;
    private GridView mGridView;
    private ProduceTopListAdatapter adapter = null;
    /**
     * Page number sent with each request; only a refresh called with argument 0 writes it, setting
     * it back to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.produce_fst_layout);
        initNavigator(null, "英氏产品", "追 溯"); 
        mPullToRefreshGridView = (PullToRefreshGridView)findViewById(R.id.list);
        mGridView = mPullToRefreshGridView.getRefreshableView();
        adapter = new ProduceTopListAdatapter(this,R.layout.produce_fst_item); 
        mPullToRefreshGridView = (PullToRefreshGridView)findViewById(R.id.list);
        mGridView = mPullToRefreshGridView.getRefreshableView(); 
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
            {
                
            }
        });
        // Pull-down passes 0, which resets page to 1; pull-up passes 1, which keeps page; with the
        // PULL_FROM_START mode set below only pull-down is enabled.
        mPullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
        {
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                new GetDataTask().execute(0);
            }
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
            {
                new GetDataTask().execute(1);
            }
        });
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshGridView.setAotuRefresh();
    } 
    

    @Override
    public void onCancel(View view) 
    { finish();   }
    @Override
    public void onOk(View view) 
    {
        // Opens the scan screen from the right navigator button.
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
            // Any value other than 0 leaves page as it is.
            int pageindex = params[0];
            if(pageindex == 0)   
                page = 1; 
            info = ApiRequestTask.execut(26001,
                    new RequestParam("page", "" + page)); 
            return info;
        }
        @Override 
        protected void onPostExecute(String result)
        { 
            // Stops the refresh indicator before parsing so it ends on every path.
            mPullToRefreshGridView.onRefreshComplete();
            try
            {
                JSONObject json = new JSONObject(result); 
                if(json.getInt("code")==0)
                {
                    JSONArray items = json.getJSONObject("data"). 
                    getJSONArray("item");
                    int len = items.length();
                    // An empty item list shows a toast and returns before clearing, so the grid
                    // keeps its previous items.
                    if(len==0)
                    {
                        Toast.makeText(Produce_FstListAction.this, "已经到底啦...", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    // Replaces rather than appends: the adapter is cleared and set again on the
                    // pull-to-refresh grid, then filled and notified once.
                    adapter.clear();
                    mPullToRefreshGridView.setAdapter(adapter); 
                    for(int i=0;i<len;i++)
                    {
                        JSONObject item = items.getJSONObject(i);  
                        // A missing key in an item throws JSONException, which shows the parse
                        // error toast; items added before it stay in the adapter.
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
                { Toast.makeText(Produce_FstListAction.this.getContext(), json.getString("message"), Toast.LENGTH_SHORT).show(); }
            }
            catch(JSONException e)
            { Toast.makeText(Produce_FstListAction.this.getContext(), R.string.json_parse_error, Toast.LENGTH_SHORT).show(); }
            super.onPostExecute(result); 
        }
    } 
}
