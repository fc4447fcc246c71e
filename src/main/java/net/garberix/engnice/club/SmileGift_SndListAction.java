/*
 * Shows a gift-exchange screen with two pages in a ViewFlipper: a pull-to-refresh shop list loaded
 * by GetDataTask, and a cart held in the static selladapter that outlives each instance of this
 * activity. The radio group switches pages and sets IsShopFlg, which decides whether onOk merges
 * the selected shop items into the cart or submits the cart. Before submitting, the user fills the
 * shop number, the read-only phone and a verification code, which is requested through the
 * MultiplyEdit image callback. GiftTask then posts every cart id and count. updateGift recomputes
 * the unit count and needed points after each cart change and on adapter callbacks.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.garberix.engnice.club.adapter.GiftSellListAdatapter;
import net.garberix.engnice.club.adapter.GiftShopListAdatapter;
import net.garberix.engnice.club.adapter.RealtionListAdapter;
import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.common.SmileGift;
import net.garberix.engnice.club.common.TopGift;
import net.garberix.engnice.club.handler.ImageProc;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.util.MultiplyEdit;
import net.garberix.engnice.club.util.RequestManager;
import net.garberix.engnice.club.view.Msg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmileGift_SndListAction extends Action implements GiftSellListAdatapter.GiftSellListAdapterListener {

    private ViewFlipper mFlipper;
    private RadioGroup group;
    private TopGift topgift = null;
    private ListView mSellListView ;
    private GiftShopListAdatapter shopadapter = null ;
    /**
     * Static, so the cart survives between instances. onCreate reuses it, points its listener at
     * the new instance, and empties it only when the IsFist extra is true.
     */
    private static GiftSellListAdatapter selladapter = null;
    private TextView gains ;
    private ImageView selall ;
    private ImageView del ;
    private View selallex ;
    private MultiplyEdit shopctr ;
    private EditText shopCtr=null;
    private EditText phoneCtr=null;
    private EditText authCtr=null;
    private TextView giftsum ;
    private TextView needgains ;
    private ListView realtionPicker;
    private PullToRefreshListView mShopTopListView;
    private ListView mShopListView ;
    /**
     * Totals rebuilt by updateGift: allsum is the number of units in the cart and allgain the
     * points they cost. GiftTask's success handler subtracts allgain from the guest score.
     */
    private int allsum=0;
    private int allgain=0;
    private String phone ="";
    /**
     * Tracks the select-all checkbox. Delete resets it to false, and the toggle only flips it when
     * the cart is not empty.
     */
    private boolean selallFlg=false;
    private String [] shops;
    private RadioButton radio1;
    private RadioButton radio2;
    /**
     * Read from the intent in onCreate with a default of true; true clears the shared cart so the
     * screen starts empty.
     */
    private boolean IsFist=true;
    /**
     * True while the shop page is shown and false on the cart page. onOk branches on it, and it
     * starts true to match the first page.
     */
    private boolean IsShopFlg=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smilegift_snd_layout);
        Intent intent = getIntent();
        // GetDataTask calls getPage on topgift, so the intent must carry it under this key.
        topgift = (TopGift) intent.getSerializableExtra("topgift");
        IsFist = intent.getBooleanExtra("IsFist", true);
        initNavigator("返 回", "协助兑换", "加入兑换车");
        del = (ImageView) findViewById(R.id.del);
        mSellListView = (ListView) findViewById(R.id.selllist);
        gains = (TextView) findViewById(R.id.gains);
        selall = (ImageView) findViewById(R.id.selall);
        selallex = findViewById(R.id.selallex);
        giftsum = (TextView) findViewById(R.id.giftsum);
        needgains = (TextView) findViewById(R.id.needgains);
        group = (RadioGroup) findViewById(R.id.radioGroup1);
        mFlipper = (ViewFlipper) findViewById(R.id.flipper);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        shopadapter = new GiftShopListAdatapter(this, R.layout.smilegift_snd_shopitem);
        // Only the first instance creates the adapter. Later instances rebind the listener so that
        // onUpdateList reaches this activity rather than the one that created the adapter.
        if (selladapter == null) {
            selladapter = new GiftSellListAdatapter(this, R.layout.smilegift_snd_sellitem, this);
        } else {
            selladapter.setGiftSellListAdapterListener(this);
        }
        if (IsFist)
            selladapter.clear();
        mShopTopListView = (PullToRefreshListView) findViewById(R.id.shoplist);
        mShopListView = mShopTopListView.getRefreshableView();
        mShopListView.setAdapter(shopadapter);
        mSellListView.setAdapter(selladapter);
        mShopTopListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Every pull reloads the shop list for topgift's page through GetDataTask.
        mShopTopListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                new GetDataTask().execute(0);
            }
        });
        mShopTopListView.setAotuRefresh();
        // Both adapters are set again after each switch so that each list redraws from its current
        // contents, for example the cart after onOk has added items.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Animation rInAnim = AnimationUtils.loadAnimation(SmileGift_SndListAction.this, R.anim.left_in);
                Animation rOutAnim = AnimationUtils.loadAnimation(SmileGift_SndListAction.this, R.anim.left_out);
                Animation rInAnimB = AnimationUtils.loadAnimation(SmileGift_SndListAction.this, R.anim.right_in);
                Animation rOutAnimB = AnimationUtils.loadAnimation(SmileGift_SndListAction.this, R.anim.right_out);
                // radio1 shows the shop page (child 0) and makes onOk add to the cart. Any other
                // id shows the cart page (child 1) and makes onOk submit.
                if (i == R.id.radio1) {
                    mFlipper.setInAnimation(rInAnimB);
                    mFlipper.setOutAnimation(rOutAnimB);
                    mFlipper.setDisplayedChild(0);
                    initNavigator("返 回", "英氏产品", "加入兑换车");
                    IsShopFlg = true;
                } else {
                    mFlipper.setInAnimation(rInAnim);
                    mFlipper.setOutAnimation(rOutAnim);
                    mFlipper.setDisplayedChild(1);
                    initNavigator("返 回", "英氏产品", "兑 换");
                    IsShopFlg = false;
                }
                mSellListView.setAdapter(selladapter);
                mShopListView.setAdapter(shopadapter);
            }
        });
        shopctr = (MultiplyEdit) findViewById(R.id.multiplyEdit1);
        shops = ((ApplicationHelper) getApplication()).getShop();
        phone = ((ApplicationHelper) getApplication()).getGuestPhone();
        // Shop-number row. With one shop it is fixed and read-only. With several it is also
        // read-only but carries the selection image, whose click opens selshop. With none it is
        // left editable with a phone-style keypad.
        if (shops !=null && shops.length !=0){
            if (shops.length ==1)
                shopctr.addChild(MultiplyEdit.TOP, "门店编号:", "请输入门店编号", shops[0], MultiplyEdit.READONLY, "", 0);
            else
                shopctr.addChild(MultiplyEdit.TOP, "门店编号:", "请输入门店编号", shops[0], MultiplyEdit.READONLY, "", R.drawable.bg_btn_sel1);
        }
        else
            shopctr.addChild(MultiplyEdit.TOP, "门店编号:", "请输入门店编号", "", InputType.TYPE_CLASS_PHONE, "", 0);
        // The phone row is fixed to the guest phone from the application, which is also the number
        // the verification request sends.
        shopctr.addChild(MultiplyEdit.MID, "手机号码:", "", phone, MultiplyEdit.READONLY, "", 0);
        shopctr.addChild(MultiplyEdit.BTM, "验 证 码:", "输入验证码", "", InputType.TYPE_CLASS_PHONE, "点击获取验证码", 0);
        shopctr.setOnChildImgClickback(new MultiplyEdit.ChildImgClickback() {
            @Override
            public void who_click(int i) {
                // Index 0 is the shop row and opens the picker. Index 2 is the code row and sends
                // the guest phone with type 1 while a wait dialog shows. Clicks from row 1 do
                // nothing.
                if (i==0)
                    selshop() ;
                else if (i==2) {
                    RequestManager.execute(new ApiRequestTask(getContext(), MessageCode.ACTION_REQUEST, handler, "16000", new RequestParam("type", 1), new RequestParam("phone", phone)));
                    showWaitDialog();
                }
            }
            @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    JSONObject json;
                    closeWaitDialog();
                    // Only replies tagged ACTION_REQUEST are handled here. The NETWORK_RECEIVE and
                    // HTTP_OK branches show the server message, and any other status gets a network
                    // error toast.
                    if (msg.what == MessageCode.ACTION_REQUEST) {
                        switch (msg.arg1) {
                            case MessageCode.NETWORK_RECEIVE:
                                switch (msg.arg2) {
                                    case MessageCode.HTTP_OK:
                                        try {
                                            json = new JSONObject(msg.obj.toString());
                                            Toast.makeText(getContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                                        } catch (JSONException e) {
                                            Toast.makeText(getContext(), R.string.json_parse_error, Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    default:
                                        Toast.makeText(getContext(), R.string.network_io_error, Toast.LENGTH_SHORT).show();
                                        break;
                                }
                                break;
                            default:
                                Toast.makeText(getContext(), R.string.network_io_error, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else
                        super.handleMessage(msg);
                }
            };
        });
        // The order of the addChild calls gives edit 0 for the shop, 1 for the phone and 2 for the
        // code. The shop number is capped at six characters.
        shopCtr = shopctr.GetEditCtr(0);
        phoneCtr = shopctr.GetEditCtr(1);
        authCtr = shopctr.GetEditCtr(2);
        shopCtr.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        selallex.setOnClickListener(mOnClickListener);
        selall.setOnClickListener(mOnClickListener);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes every selected cart item. i only advances past kept items, because
                // remove shifts the next item into slot i. For example, [A selected, B selected,
                // C] removes A, then finds B at index 0 and removes it, then stops after C.
                int n = selladapter.getCount();
                if (n > 0) {
                    for (int i=0;i< selladapter.getCount();) {
                        SmileGift mGift = selladapter.getItem(i);
                        if (mGift.selFlg)
                            selladapter.remove(mGift);
                        else
                            i++;
                    }
                    mSellListView.setAdapter(selladapter);
                    updateGift() ;
                    // No selected items remain after the loop, so the select-all state is reset to
                    // unchecked.
                    selallFlg = false;
                    selall.setImageResource(R.drawable.checkbox_2x);
                }
            }
        });
        // The totals are filled at once, since a reused cart may already hold items.
        updateGift() ;
        // Each radio tab gets half the screen width and a height that keeps a 320:93 ratio. With a
        // 720-pixel screen, scrw is 360 and scrh is 360*93/320 = 104 after integer division.
        // Multiplying before dividing keeps that precision.
        int ScreemWidth = ImageProc.getScreemWidth(this);
        int picw=320 ;
        int pich=93 ;
        int scrw = ScreemWidth/2;
        int scrh= scrw*pich/picw;
        radio1.setLayoutParams(new LinearLayout.LayoutParams(scrw,scrh));
        radio2.setLayoutParams(new LinearLayout.LayoutParams(scrw,scrh));
        radio1.invalidate();
        radio2.invalidate();
    }

    @Override
    public void onCancel(View v) {
        finish();
    }

    /**
     * Sums units and points over the whole cart on each call rather than adjusting totals step by
     * step, so any add, remove or count change needs only one call. For example, entries of 2
     * units at 50 and 1 unit at 30 give allsum 3 and allgain 130. The available score shown comes
     * from the application, not from these totals.
     */
    private boolean updateGift() {
        allsum=0;
        allgain = 0;
        for (int i =0;i<selladapter.getCount();i++){
            allsum+=selladapter.getItem(i).getSum();
            allgain=allgain+(selladapter.getItem(i).getSaleInt()*selladapter.getItem(i).getSum());
        }
        gains.setText("" + ((ApplicationHelper) getApplication()).getGuestScore());
        giftsum.setText("全部商品( " + allsum + " )");
        needgains.setText(""+allgain);
        return true ;
    }


    /**
     * Shared by the checkbox image and its wider click area. Each item's selFlg is set to the new
     * state, then the adapter is cleared and refilled with the same objects so the list redraws
     * with the new check marks. An empty cart leaves the flag and image unchanged.
     */
    private View.OnClickListener mOnClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int n = selladapter.getCount();
            if (n>0){
                selallFlg =!selallFlg;
                if (selallFlg)
                    selall.setImageResource(R.drawable.checkbox_on_2x);
                else
                    selall.setImageResource(R.drawable.checkbox_2x);
                SmileGift[] mgifts = new SmileGift[selladapter.getCount()];
                for (int i =0;i < n;i++){
                    SmileGift mGift = selladapter.getItem(i);
                    mGift.selFlg = selallFlg ;
                    mgifts[i]= mGift ;
                }
                selladapter.clear();
                selladapter.addAll(mgifts);
                mSellListView.setAdapter(selladapter);
            }
        }
    };

    @Override
    public void onOk(View v) {
        // Shop page: each selected shop item is merged into the cart by id. An empty shop list
        // shows a prompt instead.
        if (IsShopFlg) {
            int sum = 0;
            int cnt = shopadapter.getCount();
            if (cnt != 0) {
                for (int i = 0; i < cnt; i++) {
                    SmileGift mGift = shopadapter.getItem(i);
                    if (mGift.selFlg) {
                        int j;
                        // A matching cart entry is taken out, given addSum(1) and reinserted at
                        // the same index, so the list order stays. If the loop finds no match, j
                        // ends equal to the count and the shop item itself is appended. sum counts
                        // the selected shop items handled.
                        for (j = 0; j < selladapter.getCount(); j++) {
                            SmileGift myGift = selladapter.getItem(j);
                            if (myGift.getId().equals(mGift.getId())) {
                                selladapter.remove(myGift);
                                myGift.addSum(1);
                                selladapter.insert(myGift, j);
                                break;
                            }
                        }
                        if (j >= selladapter.getCount()) {
                            selladapter.add(mGift);
                        }
                        mSellListView.setAdapter(selladapter);
                        sum++;
                    }
                }
                // Nothing happens when no item was selected. Appended items are the same objects
                // held by the shop list, so clearing selFlg below clears it on those cart entries
                // too.
                if (sum != 0) {
                    Toast.makeText(getContext(), "成功添加 " + sum + " 件商品!", Toast.LENGTH_SHORT).show();
                    int n = shopadapter.getCount();
                    if (n > 0) {
                        SmileGift[] mgifts = new SmileGift[shopadapter.getCount()];
                        for (int i = 0; i < n; i++) {
                            SmileGift mGift = shopadapter.getItem(i);
                            mGift.selFlg = false;
                            mgifts[i] = mGift;
                        }
                        shopadapter.clear();
                        shopadapter.addAll(mgifts);
                        mShopListView.setAdapter(shopadapter);
                    }

                    // Switching to the cart page also sets IsShopFlg to false through the radio
                    // listener, so the next onOk submits.
                    radio2.setChecked(true);
                    updateGift();
                }
            }
            else
                Toast.makeText(getContext(), "没有可兑换的商品!", Toast.LENGTH_SHORT).show();
        }
        else {
            // Cart page: the fields are checked in the order shop, phone, code, and the first
            // empty one stops with a prompt.
            String shops = shopCtr.getText().toString();
            if (shops == null || shops.length() == 0) {
                Toast.makeText(getContext(), "请输入门店编号", Toast.LENGTH_SHORT).show();
                return;
            }
            String phones = phoneCtr.getText().toString();
            if (phones == null || phones.length() == 0) {
                Toast.makeText(getContext(), "请输入顾客电话号码", Toast.LENGTH_SHORT).show();
                return;
            }
            String auths = authCtr.getText().toString();
            if (auths == null || auths.length() == 0) {
                Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The limit counts cart entries, not units. Because onOk merges by id, six distinct
            // gifts pass however large their counts are. The wait dialog shown here is closed by
            // GiftTask's onPostExecute.
            if (selladapter.getCount() == 0)
                Toast.makeText(getContext(), "购物车里没有商品", Toast.LENGTH_SHORT).show();
            else if (selladapter.getCount() > 6)
                Toast.makeText(getContext(), "一次兑换不能超过6类商品!", Toast.LENGTH_SHORT).show();
            else {
                showWaitDialog();
                new GiftTask().execute(0);
            }
        }
    }

    /**
     * Builds a bottom-anchored, full-width list of the application's shops, and choosing one
     * writes it into the shop field. The dialog is shown before its window content and attributes
     * are set, then shown again afterwards.
     */
    private void selshop(){
        final String[] choices = ((ApplicationHelper) getApplication()).getShop();
        final AlertDialog dialog = new AlertDialog.Builder(this).show();
        View myLoginView = LayoutInflater.from(this).inflate(R.layout.selectshopid, null);
        myLoginView.findViewById(R.id.btnret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        realtionPicker = (ListView)myLoginView.findViewById(R.id.listView);
        RealtionListAdapter adapter = new RealtionListAdapter(this,0);
        for (int i=0;i<choices.length;i++)
            adapter.add(choices[i]);
        realtionPicker.setAdapter(adapter);
        realtionPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                shopCtr.setText(choices[i]);
                dialog.dismiss();
            }
        });
        Window mWindow = dialog.getWindow(); // 对话框的窗口
        WindowManager.LayoutParams lp = mWindow.getAttributes();  // 获取对话框当前的布局参数
        mWindow.setContentView(myLoginView);
        lp.gravity=Gravity.BOTTOM; //下部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);  //设置属性
        dialog.show();
    }

    @Override
    public void onSuccess(int messageCode, Message message) {

    }

    /**
     * A request error reported through the Action callbacks only shows a toast, while onSuccess
     * and onForResult do nothing.
     */
    @Override
    public void onError(int messageCode, Message message) {
        Toast.makeText(getContext(), R.string.http_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onForResult(Intent data, int requestCode, int resultCode) {

    }

    /**
     * Called by the sell adapter through GiftSellListAdapterListener, so count changes made inside
     * list rows update the totals.
     */
    @Override
    public void onUpdateList(Object data) {
        updateGift();
    }


    /**
     * Loads the shop list for topgift's page in the background. The reply string is parsed on the
     * UI thread in onPostExecute.
     */
    private class GetDataTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... params) {
            String info = ApiRequestTask.execut(22000, new RequestParam("page", "" + topgift.getPage()));
            return info;
        }

        @Override
        protected void onPostExecute(String result) {
            // Stopped first so that the refresh indicator ends even when parsing fails or the list
            // is empty.
            mShopTopListView.onRefreshComplete();
            JSONObject json;
            JSONArray jsonArray;
            JSONObject item;
            int n;
            int len;
            try {
                json = new JSONObject(result);
                n = json.getInt("code");
                // A code of 0 is treated as success, and any other code shows the server message.
                // An empty item array returns early and keeps the current list.
                if (n == 0) {
                    json = json.getJSONObject("data");
                    jsonArray = json.getJSONArray("item");
                    len = jsonArray.length();
                    if (len == 0) {
                        return;
                    }
                    shopadapter.clear();
                    mShopListView.setAdapter(shopadapter);
                    for (int i = 0; i < len; i++) {
                        item = jsonArray.getJSONObject(i);
                        // Each field is read as a string. A missing field raises JSONException,
                        // which stops the loop and keeps only the items added so far.
                        SmileGift smileGift = new SmileGift(item.getString("id"), item.getString("name"), item.getString("sale"), item.getString("offer"), item.getString("src"));
                        shopadapter.add(smileGift);
                    }
                    mShopListView.setAdapter(shopadapter);
                } else
                    Toast.makeText(getContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                Toast.makeText(getContext(), R.string.json_parse_error, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Submits the cart. The request carries the user id, role, phone, shop and code, then every
     * cart id in order, then every count in the same order, so the two lists line up by position.
     * A cart of A×2 and B×1 sends id=A, id=B, count=2, count=1.
     */
    private class GiftTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... params) {
            int n = selladapter.getCount();
            List<RequestParam> mRequestParam = new ArrayList<RequestParam>();
            mRequestParam.add(new RequestParam("userId", ((ApplicationHelper) getApplication()).getUserId_2()));
            mRequestParam.add(new RequestParam("role", ((ApplicationHelper) getApplication()).getRole()));
            mRequestParam.add(new RequestParam("phone", phoneCtr.getText().toString()));
            mRequestParam.add(new RequestParam("shop", shopCtr.getText().toString()));
            mRequestParam.add(new RequestParam("verify", authCtr.getText().toString()));
            if (n !=0) {
                for (int i = 0; i < selladapter.getCount(); i++) {
                    SmileGift mGift = selladapter.getItem(i);
                    mRequestParam.add(new RequestParam("id", mGift.getId()));
                }
                for (int i = 0; i < selladapter.getCount(); i++) {
                    SmileGift mGift = selladapter.getItem(i);
                    mRequestParam.add(new RequestParam("count", "" + mGift.getSum()));
                }
            }
            String info = ApiRequestTask.executEx(15000, mRequestParam);
            return info;
        }

        @Override
        protected void onPostExecute(String result) {
            // Closes the wait dialog opened in onOk, whatever the reply.
            closeWaitDialog();
            JSONObject json ;
            try {
                json = new JSONObject(result);
                int n = json.getInt("code");
                if (n == 0) {
                    // On success a dialog shows the server message. Its OK button empties the
                    // cart, subtracts allgain from the stored guest score (for example 500 - 130 =
                    // 370), zeroes the totals and labels, and drops the right navigator label. A
                    // non-zero code shows the message through Msg and keeps the cart.
                    final AlertDialog dialog = new AlertDialog.Builder(SmileGift_SndListAction.this).show();
                    View myLoginView = LayoutInflater.from(SmileGift_SndListAction.this).inflate(R.layout.selectassert, null);
                    TextView info = (TextView) myLoginView.findViewById(R.id.info);
                    info.setText(json.getString("message"));
                    myLoginView.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            selladapter.clear();
                            mSellListView.setAdapter(selladapter);
                            int sum = Integer.parseInt(((ApplicationHelper) getApplication()).getGuestScore())-allgain ;
                            ((ApplicationHelper) getApplication()).setGuestScore(""+sum);
                            gains.setText("" + sum);
                            allgain =0 ;
                            allsum=0 ;
                            giftsum.setText("全部商品( " + allsum + " )");
                            needgains.setText("0") ;
                            initNavigator("返 回", "协助兑换", "");
                        }
                    });
                    dialog.getWindow().setContentView(myLoginView);
                    // Only the OK button closes it, since it empties the cart the server has just
                    // exchanged.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    new Msg(SmileGift_SndListAction.this, json.getString("message"), null);
                }
            } catch (JSONException e) {
                Toast.makeText(getContext(), R.string.json_parse_error, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with an empty intent, whether or not an exchange happened.
        Intent aintent = new Intent();
        setResult(RESULT_OK, aintent);
        finish();
    }
}
