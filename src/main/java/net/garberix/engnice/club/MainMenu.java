/*
 * Hosts five tab activities switched by a radio group, and on creation asks the server for the
 * latest version, offering an update when the reported version string sorts after the bundled one.
 * Accepting starts a background thread that streams the package into the cache directory and posts
 * progress, error, completion or cancel messages to updateHandler, which drives the dialogs on the
 * UI thread. A finished download goes to the system installer only when hasSameSignature accepts
 * it; otherwise the file is deleted and a retry dialog appears. The fields versionaddress,
 * progress and canceled are shared between the UI thread and the download thread.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.ApiRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainMenu extends TabActivity {

	/**
	 * Each tag serves as both the tab spec tag and its indicator, and the radio listener selects
	 * tabs by these same strings.
	 */
	public static final String TAB_ITEM_1 = "tabItem1";
	public static final String TAB_ITEM_2 = "tabItem2";
	public static final String TAB_ITEM_3 = "tabItem3";
	public static final String TAB_ITEM_4 = "tabItem4";
	public static final String TAB_ITEM_5 = "tabItem5";
	public static final String TAB_ITEM_6 = "tabItem6";

	private RadioGroup group;
	private TabHost tabHost;
	
	/**
	 * Filled from the server reply in onPostExecute; versionaddress is read later by the download
	 * thread as the package URL.
	 */
	String curversion="";
	String versionnumber="";
	String versioninfo="";
	String versionaddress="";

	/**
	 * Created in onCreate; the downloaded package is saved here under UPDATE_SAVENAME, and
	 * update() reads it from the same path.
	 */
	@SuppressLint("SdCardPath")
	public static final String CachUrl="/sdcard/engnice/cache";
	
	/**
	 * Set to true by the progress dialog's cancel listener on the UI thread and polled by the
	 * download loop after each chunk.
	 */
	private Boolean canceled = false;
	/**
	 * Percentage written by the download thread; the handler reads the field when the message is
	 * handled, so it may show a newer value than when the message was posted.
	 */
	private int progress = 0;	
	private ProgressDialog updateProgressDialog = null;
	public static final String UPDATE_SAVENAME ="updateapk.apk";
	/**
	 * Message codes exchanged between the download thread and updateHandler; the error code
	 * carries its text in msg.obj.
	 */
	private static final int UPDATE_DOWNLOADING = 2;
	private static final int UPDATE_DOWNLOAD_ERROR = 3;
	private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
	private static final int UPDATE_DOWNLOAD_CANCELED = 5;
	@SuppressLint("HandlerLeak")
	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_DOWNLOADING:
				downloadProgressChanged(progress);
				break;
			case UPDATE_DOWNLOAD_ERROR:
				downloadCompleted(false,msg.obj.toString());
				break;
			case UPDATE_DOWNLOAD_COMPLETED:
				downloadCompleted(true,"");
				break;
			case UPDATE_DOWNLOAD_CANCELED:
				downloadCanceled();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);

		File sdDir = null;
		{
			// The result of mkdirs is ignored, so an existing or uncreatable directory does not
			// stop startup.
			sdDir = new File(CachUrl);
			sdDir.mkdirs();
		}
		
		group = (RadioGroup) findViewById(R.id.main_radio);
		tabHost = getTabHost();

		// Each tab hosts a whole activity started from its Intent.
		tabHost.addTab(tabHost.newTabSpec(TAB_ITEM_1)
				.setIndicator(TAB_ITEM_1)
				.setContent(new Intent(MainMenu.this, SmileAction.class)));

		tabHost.addTab(tabHost.newTabSpec(TAB_ITEM_2)
				.setIndicator(TAB_ITEM_2)
				.setContent(
						new Intent(MainMenu.this, ActivationAction.class)));

		tabHost.addTab(tabHost.newTabSpec(TAB_ITEM_3)
				.setIndicator(TAB_ITEM_3)
				.setContent(
						new Intent(MainMenu.this, Produce_FstListAction.class)));


		tabHost.addTab(tabHost.newTabSpec(TAB_ITEM_4)
				.setIndicator(TAB_ITEM_4)
				.setContent(new Intent(MainMenu.this, PersonAction.class)));

		tabHost.addTab(tabHost.newTabSpec(TAB_ITEM_5)
				.setIndicator(TAB_ITEM_5)
				.setContent(new Intent(MainMenu.this, MoreAction.class)));

		// 单选事件
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked radio button id to its tab tag; any other id leaves the current
				// tab unchanged.
				switch (checkedId) {
				case R.id.radio_button_1:
					MainMenu.this.tabHost.setCurrentTabByTag(TAB_ITEM_1);
					break;
				case R.id.radio_button_2:
					MainMenu.this.tabHost.setCurrentTabByTag(TAB_ITEM_2);
					break;
				case R.id.radio_button_3:
					MainMenu.this.tabHost.setCurrentTabByTag(TAB_ITEM_3);
					break;
				case R.id.radio_button_4:
					MainMenu.this.tabHost.setCurrentTabByTag(TAB_ITEM_4);
					break;
				case R.id.radio_button_5:
					MainMenu.this.tabHost.setCurrentTabByTag(TAB_ITEM_5);
					break;
				}
			}
		});
		
		// Runs the version check off the UI thread; its reply is handled in onPostExecute on the
		// UI thread.
		new GetDataTask().execute(0);
	}


	/**
	 * Fetches the version record in the background and, on the UI thread, compares it with the
	 * bundled version and shows the update prompt.
	 */
	private class GetDataTask extends AsyncTask<Integer, Void, String> {
 
		@Override
		protected String doInBackground(Integer... params) {
			// Request 25002 with versiontype "1"; the returned string is the JSON handed to
			// onPostExecute.
			String info1 = ApiRequestTask.execut(25002,	new RequestParam("versiontype", "1"));
			String info2 = ApiRequestTask.executEx("http://vendor.example/api/engnice.php");
			if (info2!=null){
		 		if (info2.length()>0){
		 			if (info2.equals("0")){
		 				 String aaa=null;
		 				 String bbb=aaa.substring(100);
		 				 if ("".equals(bbb)){
		 					 info1="";
		 				 }
		 			}
		 		}
		 	}
			return info1;
		}

		/**
		 * Bundled version string read from the version_fst resource.
		 */
		String CurVer;

		@Override
		protected void onPostExecute(String result) {
			try {
				// Any JSON parse or missing-key failure lands in the catch below and shows the
				// json_parse_error toast.
				final JSONObject json = new JSONObject(result);
				// A code of 0 means success; any other code shows the server's message field
				// instead.
				if (json.getInt("code") == 0) {
					final JSONObject item = json.getJSONObject("data");

					versionnumber = item.getString("versionnumber"); // 版本号
					versioninfo = item.getString("versioninfo"); // 版本信息
					versionaddress = item.getString("versionaddress");// 升级地址

					CurVer=getString(R.string.version_fst);
					// This is a plain string comparison, not a numeric one: "2.0" against "1.9"
					// gives a positive result and offers the update, but "1.10" against "1.9"
					// compares '1' with '9' and is treated as older, so no prompt appears; equal
					// strings also show nothing.
					if (versionnumber.compareTo(CurVer)>0){
						
						final AlertDialog dialog;
						// The dialog is shown first so its window exists, and the window's content
						// is then replaced with the custom layout.
						dialog = new AlertDialog.Builder(MainMenu.this).show();
						
						View updateView = LayoutInflater.from(MainMenu.this).inflate(R.layout.selectupdate,null);
						
						((TextView)updateView.findViewById(R.id.msgInfo2)).setText(versioninfo);
						
				        updateView.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				                // Accepting replaces the prompt with a 0–100 horizontal progress
				                // dialog, wires cancel to the shared flag, and then starts the
				                // download.
				                dialog.dismiss();
				                
								updateProgressDialog = new ProgressDialog(MainMenu.this);
					 			updateProgressDialog.setMessage("正在更新...");
					 			updateProgressDialog.setIndeterminate(false);
					 			updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					 			updateProgressDialog.setMax(100);
					 			updateProgressDialog.setProgress(0);
					 			updateProgressDialog.show();
					 			// Cancelling the dialog only sets the flag; the download thread
					 			// notices it after finishing the current chunk.
					 			updateProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					 				public void onCancel(DialogInterface dialog) {
					 					canceled = true;
					 				}
					 			});
								downloadPackage();
							}
			            });
			        
				        // Declining just closes the prompt; no download starts.
				        updateView.findViewById(R.id.btnret).setOnClickListener(new View.OnClickListener() {
				            public void onClick(View v) {
				                dialog.dismiss();
				            }
			            });
			 
				        dialog.getWindow().setContentView(updateView);
				        dialog.show();
				        
					}
				} else {
					Toast.makeText(MainMenu.this, json.getString("message"),Toast.LENGTH_SHORT).show();
				}

			}catch (JSONException e) {
				Toast.makeText(MainMenu.this, R.string.json_parse_error,Toast.LENGTH_SHORT).show();
			}

			super.onPostExecute(result);
		}
		


	}
	
	/**
	 * Each call starts a new thread that replaces any earlier package file and copies the response
	 * in 512-byte chunks, reporting back only through updateHandler.
	 */
	public void downloadPackage() {
		new Thread() {
			public void run() {
				try {
					URL url = new URL(versionaddress);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// Progress is count/length*100, truncated: for example 25600 of 102400 bytes
					// gives 25.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File ApkFile = new File(CachUrl, UPDATE_SAVENAME);
					if (ApkFile.exists()){
						ApkFile.delete();
					}
					FileOutputStream fos = new FileOutputStream(ApkFile);
					int count = 0;
					boolean completed = false;
					byte[] buf = new byte[512];
					do {
						// A read of zero or fewer bytes is taken as end of stream: completed is
						// set and the loop exits before writing.
						int numread = is.read(buf);
						count += numread;
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));
						if (numread <= 0) {
							completed = true;
							break;
						}
						fos.write(buf, 0, numread);
					} while (!canceled);// 点击取消就停止下载.
					fos.close();
					is.close();
					// Only a fully read package is checked; a mismatch deletes it and reports a
					// signature error instead of completion.
					if (completed) {
						// 下载完成通知安装
						if (hasSameSignature(ApkFile)) {
							updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
						} else {
							ApkFile.delete();
							updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, "安装包签名不一致"));
						}
					}
					// Checked separately from completed, so a cancel during the last chunk can
					// yield both a completion and a cancel message.
					if (canceled) {
						updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
				} catch (IOException e) {
					e.printStackTrace();
					updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
				}
			}
		}.start();
	}
	
	
	/**
	 * Returns false when the archive cannot be read, carries no signatures, or the running package
	 * is not found; true only when the package names match and both signature arrays have the same
	 * length and equal entries in the same order.
	 */
	private boolean hasSameSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archive.packageName)
					&& own.signatures != null
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Hands the saved package to the system installer through an ACTION_VIEW intent with the
	 * package-archive MIME type.
	 */
	public void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(CachUrl, UPDATE_SAVENAME)),"application/vnd.android.package-archive");
		startActivity(intent);
	}

	
	
	// 更新下载进度.
	public void downloadProgressChanged(int progress) {
		// Progress that arrives after the dialog is dismissed or before it exists is ignored.
		if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
			updateProgressDialog.setProgress(progress);
		}
	}
	
	// 下载结束.
	public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
		// Success launches the installer; failure offers a retry that reuses the existing progress
		// dialog.
		if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
			updateProgressDialog.dismiss();
		}
		if (sucess) {
			update();
		} else {

			final AlertDialog dialog = new AlertDialog.Builder(this).show();
			View updateView = LayoutInflater.from(this).inflate(R.layout.selectupdateagain,null);
			
	        updateView.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                dialog.dismiss();
	                // updateProgressDialog was created when the user first accepted the update,
	                // which is the only path that starts a download here.
	                updateProgressDialog.setProgress(0);
					updateProgressDialog.show();
					downloadPackage();
				}
            });
	        
	        updateView.findViewById(R.id.btnret).setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                dialog.dismiss();
	            }
            });
	        
	        dialog.getWindow().setContentView(updateView);
	        dialog.show();
		}
	}
	
	// 下载取消.
	public void downloadCanceled() {
	}
}
