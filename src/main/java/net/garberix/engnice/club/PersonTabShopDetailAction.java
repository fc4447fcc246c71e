/*
 * Shows a per-date list of values for one of five statistics between a start and an end date, and
 * totals them. onCreate builds the two date fields, the list with its adapter, and the click
 * handlers. Every path that changes the query first calls readyFind, which clears the list, hides
 * the column title and copies both date texts into date1 and date2. A pull on the list, or the
 * find button, then runs GetDataTask, which sends request 27001 with role, user id, those copied
 * dates and CurrentTabType off the main thread; onPostExecute fills the adapter and shows the
 * total.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.garberix.engnice.club.adapter.PersonTabFstAdapter;
import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.common.TabFst;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.MultiplyEdit;
import net.garberix.engnice.club.util.MultiplyMenu;
import net.garberix.engnice.club.view.TitleLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class PersonTabShopDetailAction  extends Action
{
    
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    /**
     * Holds two text children; the order of the addChildText calls in onCreate makes index 0 the
     * start date and index 1 the end date.
     */
    private MultiplyEdit shopctr; 
    private TextView Date1;
    private TextView Date2;
    private TextView gain_score;
    /**
     * Snapshots of the date texts taken by getDate and read by GetDataTask on its background
     * thread; an empty value blocks the request.
     */
    private String date1 ="";
    private String date2 ="";
    private PersonTabFstAdapter adapter = null;
    /**
     * One-based index into name, also sent as the "type" parameter; only 1 to 5 work, since
     * name[CurrentTabType-1] is read.
     */
    private int CurrentTabType = 1;
    /**
     * Captured once when the activity is created, so the date picker always opens at that date
     * rather than at the field's current text.
     */
    private Calendar mCalendar = Calendar.getInstance();  
    
    /**
     * Index order here matches the menu entries and the two icon arrays from getRightLeftRc.
     */
    private final String[] name = new String[] { "本月收入", "本月新客", "本月回头客", "客户总数", "本月支出" };
    /**
     * Returns {start, end}: the first day of the current month and today, both as yyyy-MM-dd in
     * the default time zone. Setting DAY_OF_MONTH to 1 on a calendar holding now gives the start,
     * so on the first of a month both strings are equal.
     */
    @SuppressLint("SimpleDateFormat")
    public String[] CountNature()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = new Date();
        Calendar calendar =Calendar.getInstance();  
        calendar.setTime(d1);
        calendar.set(Calendar.DAY_OF_MONTH,1);   
        Date d3 = calendar.getTime();
        String end = df.format(d1);
        String start = df.format(d3);
        return new String[]{start,end}; 
    }
    
    /**
     * GetDataTask reads only these copies, so a date picked after the last readyFind is not sent
     * until readyFind runs again.
     */
    private void getDate() {
        date1 = Date1.getText().toString();
        date2 = Date2.getText().toString();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persontabshopdetail_layout);
        // A missing extra falls back to 1; any value outside 1 to 5 makes the name lookup on the
        // next line throw.
        CurrentTabType  = getIntent().getIntExtra("table", 0x01); 
        initNavigator("返 回",name[CurrentTabType-1]+" v", "");
        gain_score = (TextView)findViewById(R.id.gain_score);
        shopctr = (MultiplyEdit)findViewById(R.id.multiplyEdit1);
        shopctr.addChildText(MultiplyEdit.TOP, "开始日期:", "", 0);
        shopctr.addChildText(MultiplyEdit.BTM, "结束日期:", "", 0);
        TitleLayout.setTileStyle(this, Gravity.CENTER);
        TitleLayout.setTitle(this, "日期", "数值", "", "");
        Date1 = shopctr.GetTextCtr(0);
        Date2 = shopctr.GetTextCtr(1);
        // Default range is from the start of this month to today.
        String dates[] = this.CountNature();
        Date1.setText(dates[0]);
        Date2.setText(dates[1]);
        Date1.setOnClickListener(myOnClickListener);
        Date2.setOnClickListener(myOnClickListener); 
        mPullRefreshListView = (PullToRefreshListView)findViewById(R.id.list);
        adapter = new PersonTabFstAdapter(this);
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setAdapter(adapter);
        
        // Only pull-from-start is enabled, so the pull-down handler is the one that normally
        // fires; the pull-up handler does the same work.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() 
        {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // readyFind must run before the task starts so the list is empty and date1 and
                // date2 hold the texts the background thread will send.
                PersonTabShopDetailAction.this.readyFind();
                new PersonTabShopDetailAction.GetDataTask().execute(CurrentTabType);
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            { 
                PersonTabShopDetailAction.this.readyFind();
                new PersonTabShopDetailAction.GetDataTask().execute(CurrentTabType);
            }
        });  
        findViewById(R.id.find).setFocusable(true);
        findViewById(R.id.find).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                readyFind();
                // Checks the copies readyFind just took; when both are set, setRefreshing(true)
                // enters the refreshing state that runs the pull-down handler above, which starts
                // the request.
                if(date1 == null || date1.length() == 0 || 
                   date2 == null || date2.length() == 0 )
                    Toast.makeText(PersonTabShopDetailAction.this, "日期为空!", Toast.LENGTH_SHORT).show();
                else 
                    mPullRefreshListView.setRefreshing(true);  
            }
        });  
        
        findViewById(R.id.header_title).setOnClickListener(new View.OnClickListener()
        {
            private MultiplyMenu mMultiplyMenu1Snd;
            // Tracks the highlighted menu entry; it starts at the tab from the intent because
            // CurrentTabType was read before this listener was created.
            private int mMultiplyMenu1SndLastId = CurrentTabType - 1;
            
            // Type 0 gives the five left icons in menu order; any other type gives five zeros with
            // tb1_99 at selectid, e.g. selectid 2 gives {0, 0, tb1_99, 0, 0}, and a selectid above
            // 4 marks nothing.
            private int[] getRightLeftRc(int type, int selectid)
            {
                int id[] = {};
                if(type == 0)
                {
                    id = new int[]{R.drawable.tb1_01,  R.drawable.tb1_02, R.drawable.tb1_03,
                                   R.drawable.tb1_04,  R.drawable.tb1_05  };
                }
                else
                {
                    id = new int[]{0,  0, 0, 0, 0  };
                    if(selectid <= 4)  id[selectid] = R.drawable.tb1_99;
                }
                return id;
            }

            public void onClick(View v) 
            {  
                // The title suffix changes to " ^" while the menu is open; choosing an entry sets
                // it back to " v".
                initNavigator("返 回",name[mMultiplyMenu1SndLastId]+" ^", "");
                // The dialog is shown first, then its window content is replaced with the inflated
                // menu, pinned to the top at full width and shown again.
                final AlertDialog dialog = new AlertDialog.Builder(PersonTabShopDetailAction.this).show();
                LayoutInflater inflater = LayoutInflater.from(PersonTabShopDetailAction.this); 
                View myLoginView = inflater.inflate(R.layout.selecttabtype, null);  
                mMultiplyMenu1Snd  = (MultiplyMenu)myLoginView.findViewById(R.id.multiplyLayout_menu);
                mMultiplyMenu1Snd.addChileMenus(getRightLeftRc(0, 0),getRightLeftRc(1,mMultiplyMenu1SndLastId), 
                                                name, new MultiplyMenu.ChildClickback(){public void who_click(int index)
                {
                    // Choosing an entry only switches the type and clears the results through
                    // readyFind; nothing is fetched until the user pulls or presses find.
                    CurrentTabType  = index + 1;
                    mMultiplyMenu1SndLastId = index;
                    initNavigator("返 回",name[index]+" v", "");
                    readyFind();
                    dialog.dismiss(); 
                }});
                
                Window mWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = mWindow.getAttributes();  
                mWindow.setContentView(myLoginView); 
                lp.gravity = Gravity.TOP; 
                // Top padding comes from d2p(50).
                myLoginView.setPadding(0,d2p(50), 0, 0);
                lp.width = WindowManager.LayoutParams.FILL_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; 
                mWindow.setAttributes(lp);
                dialog.show();   
            }
        });  

        // Clears the view and copies the default dates; no data loads until a refresh.
        readyFind();
    }
    
    /**
     * Resets the screen for a new query: clears the total and rows, hides the column title, then
     * snapshots the dates.
     */
    private void readyFind()
    { 
        gain_score.setText("");
        adapter.clear();
        adapter.notifyDataSetChanged();
        TitleLayout.showTitle(this, View.GONE);
        getDate();
    }
    
    @Override
    public void onSuccess(int messageCode, Message message) { }

    @Override
    public void onCancel(View view) {finish();} 
    @Override
    public void onOk(View view) { }
    @Override
    public void onForResult(Intent intent, int requestCode, int resultCode) {}  
    
    /**
     * Runs request 27001 in the background with the type passed to execute and returns the raw
     * response text for onPostExecute to parse.
     */
    private class GetDataTask extends AsyncTask<Integer, Void, String> 
    { 
        @Override
        protected String doInBackground(Integer... params) 
        {
            String info = null;
            // Returns null without a request when either date is empty; onPostExecute shows the
            // empty-date toast for that case.
            if(date1 == null || date1.length() == 0 || 
                    date2 == null || date2.length() == 0 )
                return info; 
            int type = params[0];
            
            info =  ApiRequestTask.execut(27001,
                    new RequestParam("role",   ((ApplicationHelper)getApplication()).getRole()), 
                    new RequestParam("userId", ((ApplicationHelper)getApplication()).getUserId_2()), 
                    new RequestParam("startdate", date1), 
                    new RequestParam("enddate", date2),  
                    new RequestParam("type",    type)
            );
            
            // Appending "" turns a null response into the text "null", so the null check in
            // onPostExecute is reached only from the empty-date return; the text "null" fails to
            // parse and ends in the JSON error toast.
            return info + "";
        }  

        @Override
        protected void onPostExecute(String result) 
        { 
            // Stops the refresh indicator first so every path below, including the early returns,
            // ends it.
            mPullRefreshListView.onRefreshComplete();
            if(result == null)
            {
                Toast.makeText(PersonTabShopDetailAction.this, "日期为空!", Toast.LENGTH_SHORT).show();
                return;
            }
            String data = result;
            try 
            { 
                JSONObject json = new JSONObject(data); 
                if(json.getInt("code")==0)
                {
                    JSONArray items = json.getJSONObject("data"). 
                    getJSONArray("item");
                    int len = items.length();
                    // An empty item list shows the failure toast and leaves the list and title
                    // hidden, as readyFind left them.
                    if(len==0)
                    {
                        Toast.makeText(PersonTabShopDetailAction.this, "获取失败!", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    // Cleared again so only this response's rows remain.
                    adapter.clear();  
                    adapter.notifyDataSetChanged();
                    // Each item's "sum" string is parsed as an int and added: rows with sums "3",
                    // "5" and "12" show a total of 20. A value that is not a plain integer throws
                    // NumberFormatException into the generic catch, leaving earlier rows added but
                    // the title and total not shown.
                    int sum =0;
                    for(int i=0;i<len;i++)
                    {
                        JSONObject item = items.getJSONObject(i);  
                        TabFst sit = new TabFst(item.getString("date"),item.getString("sum"));
                        adapter.add(sit);  
                        sum+= Integer.parseInt(item.getString("sum")); 
                    }
                    adapter.notifyDataSetChanged();
                    // 0 is View.VISIBLE, undoing the GONE set by readyFind.
                    TitleLayout.showTitle(PersonTabShopDetailAction.this, 0);
                    gain_score.setText("合计: "+sum);
                }
                else
                {
                    // Falls back to a fixed toast when the server sends an empty message;
                    // otherwise the server's message is shown.
                    if(json.getString("message").length() == 0)
                        Toast.makeText(PersonTabShopDetailAction.this, "呃呃，没有数据！", Toast.LENGTH_SHORT).show();
                    else Toast.makeText(PersonTabShopDetailAction.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
            catch(JSONException e)
            { Toast.makeText(PersonTabShopDetailAction.this, R.string.json_parse_error, Toast.LENGTH_SHORT).show(); }
            catch(Exception e)
            { Toast.makeText(PersonTabShopDetailAction.this, R.string.json_parse_error, Toast.LENGTH_SHORT).show(); }
            
            
            super.onPostExecute(result); 
        }
    } 
    
    /**
     * Shared by both date fields: the chosen date is written into whichever TextView was tapped,
     * and is only sent after the next readyFind copies it.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener()
    {
        @SuppressLint("DefaultLocale")
        public void onClick(final View v) 
        {
          new DatePickerDialog(PersonTabShopDetailAction.this, new DatePickerDialog.OnDateSetListener()
          {
              @SuppressLint("DefaultLocale")
              public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth)
              {
                  // DatePicker months are zero-based, so one is added; year Y, monthOfYear 0 and
                  // dayOfMonth 5 format as "Y-01-05".
                  int mounth = (monthOfYear+1);
                  String info = String.format("%d-%02d-%02d", year,mounth,dayOfMonth);
                  ((TextView)v).setText(info);
              }
          },   
          mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
          mCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

    };
}
