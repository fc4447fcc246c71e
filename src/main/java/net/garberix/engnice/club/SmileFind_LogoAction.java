/*
 * Looks up a customer's points history by phone number and shows it as a paged list, along with
 * the points the customer can still use. The find button and both refresh callbacks go through
 * readyFind, which copies the entered phone into the shared phone field and empties the list.
 * GetDataTask then sends that phone and the shared page counter to the server off the UI thread,
 * and fills the adapter on the UI thread. A pull-down refresh resets the page counter to 1, and
 * the counter advances only after a page with items arrives.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.garberix.engnice.club.adapter.SmileAdapter;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.common.Smile;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.SimpleDelEdit;
import net.garberix.engnice.club.view.TitleLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微笑宝贝
 */
public class SmileFind_LogoAction extends Action
{
    private SimpleDelEdit       mSimpleDelEdit;
    private PullToRefreshListView   mPullRefreshListView;
    private ListView                mListView;
    private TextView gain_score;
    /**
     * Next page to request: reset to 1 on a pull-down and incremented after each non-empty page.
     * GetDataTask reads it on its background thread and updates it on the UI thread.
     */
    private int page=1;
    private SmileAdapter adapter=null;
    /**
     * Phone taken at the last find or refresh; an empty value makes GetDataTask skip the request.
     */
    private String phone="";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smilefind_tab_layout);
        initNavigator("返 回" ,"协助查询",null);

        gain_score = (TextView) findViewById(R.id.gain_score);
        mSimpleDelEdit = (SimpleDelEdit) findViewById(R.id.multiplyEdit1);
        // One input row with an empty label and hint, using a phone keypad.
        mSimpleDelEdit.addChildMenus(new String[]{""},
                new String[]{""}, new String[]{""}, new String[]{""},new int[]{InputType.TYPE_CLASS_PHONE},null);

        findViewById(R.id.find).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // readyFind runs first so the empty check below sees the current input, and it
                // clears the old results whether or not a search follows.
                readyFind();
                if (phone==null || phone.length()==0)
                {
                    Toast.makeText(SmileFind_LogoAction.this, R.string.phone_blank, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // This enters the refresh state instead of starting the request directly, so
                    // the request runs through the same refresh listener as a manual pull.
                    mPullRefreshListView.setRefreshing(true);
                }
            }
        });

        //初始化.
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        adapter = new SmileAdapter(this);

        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setAdapter(adapter);

        // Only pulling from the top of the list is enabled.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                readyFind();
                // Argument 0 makes the task restart from page 1.
                new GetDataTask().execute(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                readyFind();
                // Argument 1 keeps the current page counter, so the next page is requested;
                // readyFind still empties the list first.
                new GetDataTask().execute(1);
            }
        });

        TitleLayout.setTileStyle(SmileFind_LogoAction.this, Gravity.CENTER);
        TitleLayout.setTitle(this,  "日期",  "名称",
                "微笑值","");
        // The header stays hidden until onPostExecute has added rows.
        TitleLayout.showTitle(this, View.GONE);
    }

    /**
     * Reads the phone from the first edit row, empties the adapter and hides the header, so rows
     * from an earlier phone do not stay on screen while a new request runs.
     */
    private void readyFind(){
        phone = mSimpleDelEdit.GetEditText(0);
        adapter.clear();
        adapter.notifyDataSetChanged();
        TitleLayout.showTitle(this, View.GONE);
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
    public void onError(int messageCode, Message msg) {
        Toast.makeText(getContext(), R.string.http_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int messageCode, Message msg) {

    }

    private class GetDataTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... params) {
            String retdata=null;

            if (phone==null || phone.length()==0) {
                // A null result tells onPostExecute that no phone was entered.
                return null;
            }

            int pageindex = params[0];
            // Any other argument leaves page unchanged.
            if (pageindex==0)  page=1;

            // Asks for up to 10 rows of the current page for this phone.
            String info = ApiRequestTask.execut(10008,  new RequestParam("size", 10),  new RequestParam("Phone", phone), new RequestParam("page", page));

            // Concatenating with an empty string turns a null reply into the text "null", which
            // the JSON parser rejects, so a failed call ends in the parse-error toast and not the
            // empty-phone one.
            retdata = ""+info;
            return retdata;
        }

        @Override
        protected void onPostExecute(String result) {
            // The refresh indicator is stopped first so that it ends on every path, including the
            // early returns.
            mPullRefreshListView.onRefreshComplete();
            if (result==null){
                Toast.makeText(SmileFind_LogoAction.this, R.string.phone_blank, Toast.LENGTH_SHORT).show();
                return;
            }

            String data = (String) result;
            try {
                JSONObject json = new JSONObject(data);
                if (json.getInt("code") == 0) {
                    JSONObject result2 = json.getJSONObject("data");
                    JSONArray member3 = result2.getJSONArray("item");
                    int len = member3.length();
                    // The available points are shown even when the page holds no items.
                    String defgains = result2.getString("gains");
                    gain_score.setText("可用微笑值:" + defgains);
                    // Page 1 replaces the list; later pages are appended to it.
                    if (page==1) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // An empty page returns before page is incremented, so the next request asks
                    // for the same page again.
                    if (len==0){
                        Toast.makeText(SmileFind_LogoAction.this, "获取失败!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    for (int i = 0; i < len; i++) {
                        JSONObject item = member3.getJSONObject(i);
                        // Each item needs all four keys; a missing key throws JSONException, which
                        // stops the loop and leaves the items added so far in the adapter.
                        Smile smile = new Smile(item.getString("name"), item.getString("created"), item.getString("gain"), item.getString("itype"));
                        adapter.add(smile);
                    }
                    adapter.notifyDataSetChanged();
                    // 0 is View.VISIBLE, so the column header appears now that rows exist.
                    TitleLayout.showTitle(SmileFind_LogoAction.this,0);
                    // Example: after a pull-down, page is 1; ten rows arrive and page becomes 2,
                    // so the next pull-up asks for page 2.
                    page++;
                }
                else{
                    // A missing message key throws JSONException and ends in the parse-error
                    // toast.
                    if (json.getString("message").length()==0){
                        Toast.makeText(SmileFind_LogoAction.this, "呃呃，发生错误了,请检查手机号码！", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(SmileFind_LogoAction.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            }  catch (JSONException e) {
            	Toast.makeText(SmileFind_LogoAction.this, R.string.json_parse_error,Toast.LENGTH_SHORT).show();
            }  catch (Exception e) {
            	Toast.makeText(SmileFind_LogoAction.this, R.string.json_parse_error,Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }

    }

}
