/*
 * Shows a paged list of activities fetched from the server, with pull-down to reload from the
 * first page and pull-up to load the next. Both gestures start a GetDataTask, which requests page
 * number page off the UI thread. Back on the UI thread, it appends the parsed entries to the
 * adapter and advances page. Tapping an entry opens its URL in WebViewActivity.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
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

import net.garberix.engnice.club.adapter.ActivieListAdapter;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.Activie;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;
import net.garberix.engnice.club.view.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class ActivationAction extends Action {

	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private ActivieListAdapter adapter = null;
	// Next page to request, starting at 1. A pull-down resets it, and it is incremented only after
	// a successful, non-empty response; it is written on the background thread and read on the UI
	// thread.
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_layout);
		initNavigator(null, "热门活动", "");

		adapter = new ActivieListAdapter(this,R.layout.active_list_item);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
				ListView listview = (ListView)adapterView;
				// getItemAtPosition on the ListView itself resolves the position through the
				// list's own adapter, so any header rows the list adds are accounted for.
				Activie activie = (Activie)listview.getItemAtPosition(position);
				showActivationDetail(activie);
			}
		});
		// BOTH enables both gestures; the task argument tells them apart: 0 resets to page 1,
		// while 1 keeps the current page.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute(new Integer[] { 0 });
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute(new Integer[] { 1 });
			}
		});
		mPullRefreshListView.setAotuRefresh();
	}

	private void showActivationDetail(Activie data) {
		Intent mIntent= new Intent(this, WebViewActivity.class);
		mIntent.putExtra("CurHtml", data.getUrl());
		startActivity(mIntent);
	}

	private class GetDataTask extends AsyncTask<Integer, Void, String> {
		@Override
		protected String doInBackground(Integer... params) {
			int pageindex = params[0];
			// Example: after two loads page is 3; a pull-down sets it back to 1, while a pull-up
			// requests page 3.
			if (pageindex == 0) {
				page = 1;
			}
			String info = ApiRequestTask.execut(23000, 
					new RequestParam("page", ""+page)
					);
			return info;
		}

		@Override
		protected void onPostExecute(String result) {
			// Stopping the refresh indicator first means it stops even when the reply is rejected
			// or fails to parse.
			mPullRefreshListView.onRefreshComplete();
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("code") == 0) {
					JSONObject object = json.getJSONObject("data");
					JSONArray items = object.getJSONArray("item");
					int len = items.length();
					// An empty page leaves both the list and page unchanged, so the next pull-up
					// asks for the same page again.
					if (len == 0) {
						Toast.makeText(ActivationAction.this, "没有更多了", Toast.LENGTH_SHORT).show();
						return ;
					}
					// On the first page the old entries are dropped, so a reload replaces the list
					// instead of appending to it.
					if (page == 1) {
						adapter.clear();
						adapter.notifyDataSetChanged();
					}
					for (int i = 0; i < len; i++) {
						JSONObject item = items.getJSONObject(i);
						// Entries whose level is "1" are skipped and never shown.
						if ("1".equals(item.getString("level"))) {
							continue;
						}
						adapter.add(new Activie(
								item.getString("id"), item.getString("name"),
								item.getString("src"), item.getString("thumbnail"),
								item.getString("info"), item.getString("created"),
								item.getString("url")));
					}
					adapter.notifyDataSetChanged();
					page++;
				} else {
					Toast.makeText(ActivationAction.this, json.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				Toast.makeText(ActivationAction.this, R.string.json_parse_error, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onCancel(View view)
	{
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
	public int d2p(float dipVal) {
		// Converts dp to pixels, rounding half up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, cast
		// to 5.
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dipVal * scale + 0.5f);
	}

	@Override
	public void onForResult(Intent intent, int requestCode, int resultCode) {
	}
}
