/*
 * Builds the personal center: a greeting with the user's name, a banner scaled to the screen
 * width, and a menu whose entries depend on the role from ApplicationHelper. who_click first maps
 * the shared indices 0–3 to screens, then maps the role-specific indices 4 and 5 to the scan
 * screen with a flag. The exit button asks for confirmation before finishing.
 */
package net.garberix.engnice.club;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.handler.ImageProc;
import net.garberix.engnice.club.util.MultiplyMenu;

/**
 * 个人信息
 */
public class PersonAction extends Action implements MultiplyMenu.ChildClickback{

	private MultiplyMenu multiplyLayout_about;
	/**
	 * Read once in onCreate and reused in who_click, so click indices are read against the same
	 * role the menu was built for.
	 */
	private int role=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_layout);
		
		multiplyLayout_about = (MultiplyMenu)findViewById(R.id.multiplyLayout_about);
		
		initNavigator("", "个人中心", "");
		// who_click treats these two entries as indices 0 and 1, followed by a separator of 26.
		multiplyLayout_about.addChileMenus(new int[]{R.drawable.my_icon_2x_03,R.drawable.my_icon_2x_06},new String[]{"修改密码","上传照片"},this);
		multiplyLayout_about.addChildSpearate(26);
		
		role=((ApplicationHelper) getApplication()).getRole();
		// Roles 0 and 1 add the same two entries, role 2 adds four (ship and return included),
		// role 3 adds three (receive included), and any other role adds none.
		switch (role){
		   case 0:
			   multiplyLayout_about.addChileMenus(new int[]{R.drawable.my_icon_2x_08,R.drawable.my_icon_2x_10},new String[]{"代理注册","报 表"},this);
		       break;
		   case 1:
			   multiplyLayout_about.addChileMenus(new int[]{R.drawable.my_icon_2x_08,R.drawable.my_icon_2x_10},new String[]{"代理注册","报 表"},this);
		       break;
		   case 2:
			   multiplyLayout_about.addChileMenus(new int[]{R.drawable.my_icon_2x_08,R.drawable.my_icon_2x_10,R.drawable.my_icon_2x_14,R.drawable.my_icon_2x_16},new String[]{"代理注册","报 表","发 货","退 货"},this);
		       break;
		   case 3:
			   multiplyLayout_about.addChileMenus(new int[]{R.drawable.my_icon_2x_08,R.drawable.my_icon_2x_10,R.drawable.my_icon_2x_12},new String[]{"代理注册","报 表","收 货"},this);
			   break;
		}
		
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ExitUser();
			}
		});
		
		ApplicationHelper applicationHelper = (ApplicationHelper) getApplication();
		String info=" "+applicationHelper.getName()+"，您好!";
		((TextView)findViewById(R.id.name)).setText(info);
		
		// Keeps the banner's 615:224 ratio; for a width of 1080, the height is 1080*224/615 = 393
		// after integer division, and multiplying first keeps the result from truncating early.
		int ScreemWidth=ImageProc.getScreemWidth(this);
		int picw=615;
		int pich=224;
		int scrw=ScreemWidth;
		int scrh=scrw*pich/picw;
		ImageView imageView1 = (ImageView)findViewById(R.id.imageView1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scrw,scrh);
		imageView1.setLayoutParams(lp);
		imageView1.invalidate();
		
	}

	/**
	 * Shared indices map to the same screen for every role; the role switch below handles indices
	 * 4 and 5.
	 */
	public void who_click( int which) {
		switch (which){
            case 0:
            	startIntentActivity(ChangePasswordAction.class);
                break;
            case 1:
           	    startIntentActivity(UploadShopPictureAction.class);
                break;
            case 2:
            	startIntentActivity(AgentRegisterAction.class);
                break;
            case 3:
           	    startIntentActivity(PersonTabAction.class);
                break;
		} 
		
		// Role 2 sends index 4 to the scan screen with DISCHARGE and index 5 with RETURNED; role 3
		// sends index 4 with WAREHOUSE; each passes QR_CODE = 1.
		switch (role){
		   case 0:
			  break;
		   case 1:
		      break;
		   case 2:
			  
			  switch (which){
			  case 4:
				  startIntentActivity(SmileScan_OutoAction.class,new RequestParam("QR_CODE",1),new RequestParam("flag", MessageCode.DISCHARGE));
				  break;
			  case 5:
				  startIntentActivity(SmileScan_OutoAction.class,new RequestParam("QR_CODE",1),new RequestParam("flag", MessageCode.RETURNED));
				  break;
			  }

			  
		      break;
		   case 3:
			  
			  switch (which){
			  case 4:
				  startIntentActivity(SmileScan_OutoAction.class,new RequestParam("QR_CODE",1),new RequestParam("flag", MessageCode.WAREHOUSE));
				  break;
			  }

			  break;
		}
        	

	}
	
	/**
	 * Shows a confirm dialog; OK closes this activity and the other button only closes the dialog.
	 */
	private void ExitUser() {
		final AlertDialog dialog;
		dialog = new AlertDialog.Builder(this).show();
		View myLoginView = LayoutInflater.from(this).inflate(R.layout.selectexit,null);
		
        myLoginView.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
             	finish();
			}
        });
        
        myLoginView.findViewById(R.id.btnret).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        

        dialog.getWindow().setContentView(myLoginView);
        dialog.show();
        
	}
	
	
	
	@Override
	public void onSuccess(int messageCode, Message message) {

	}

	@Override
	public void onForResult(Intent intent, int requestCode, int resultCode) {

	}

	@Override
	public void onCancel(View view) {
		
	}

	@Override
	public void onOk(View view) {
    	// Opens the login screen.
    	startIntentActivity(UserLogonAction.class);
	}

}
