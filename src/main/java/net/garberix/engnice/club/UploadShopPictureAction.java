/*
 * Lets a user pick one of six photo categories, take or choose a picture, and upload a scaled-down
 * copy to the server. Tapping a radio image in the grid stores that entry's index in typeId. Only
 * then does the photo-type button open a bottom menu with camera, gallery and cancel. The camera
 * writes to imageurl and the gallery returns a content Uri; onActivityResult passes either one to
 * decodeUriAsBitmap, which shrinks the image, saves it as LastImgName and sets isphotook. The OK
 * button uploads that file with typeId as the flag, and onSuccess shows the server's reply.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.task.UploadRequestTask;
import net.garberix.engnice.club.util.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadShopPictureAction extends Action {
	private ImageView imageUp;
	/**
	 * Fixed capture target: the camera app is told to write here, and the result is read back from
	 * this same file.
	 */
	private static String imageurl = "/sdcard/engnice/cache/tmp.jpg";
	/**
	 * Scaled-down copy written by decodeUriAsBitmap. This is the file SendPhoEx uploads, so it
	 * must exist whenever isphotook is 1.
	 */
	private static String LastImgName ="/sdcard/engnice/cache/tmp_.jpg";
	/**
	 * Request codes that let onActivityResult tell a camera result from a gallery result.
	 */
	private static final int GET_IMAGE_VIA_CAMERA = 0x6;
    private static final int GET_IMAGE_VIA_PICTURE = 0x7;
    private File cammerfile;
    private Button phototype;   
    private GridView mGrid;
    
    private PhoListAdatapter adapter;
    
    /**
     * Set to 1 only after decodeUriAsBitmap has saved LastImgName; 0 makes SendPhoEx refuse with a
     * toast.
     */
    private int isphotook=0;
    /**
     * Index of the selected category in adapter, or -1 while none is chosen. It is sent as the
     * flag parameter, so its meaning depends on the order of the entries added below.
     */
    private int typeId=-1;
    
    @SuppressLint("SdCardPath")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploadshoppicture);
		imageUp = (ImageView) this.findViewById(R.id.my_face_image);
		phototype=(Button) this.findViewById(R.id.phototype);		
		adapter= new PhoListAdatapter(this,R.layout.item_radiobutton);
		// Insertion order fixes each category's index (noted 0 to 5), which becomes typeId and
		// then the uploaded flag. Reordering these lines changes what the server receives.
		adapter.add(new phoType("店招照片"));//0		
		adapter.add(new phoType("陈列照片"));//1
		adapter.add(new phoType("宣传照片"));//2
		adapter.add(new phoType("活动照片"));//3
		adapter.add(new phoType("积分码"));//4
		adapter.add(new phoType("证件照片"));//5
		mGrid=(GridView)findViewById(R.id.gridView1);
		mGrid.setAdapter(adapter);
		mGrid.requestFocus();
		this.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SendPhoEx();
			}
		});
		initNavigator("返回","上传照片","");
		
		// The directory must exist before any capture, because the camera writes into it and the
		// scaled copy is saved there too.
		new File("/sdcard/engnice/cache/").mkdirs();
        cammerfile=new File(imageurl);        
		phototype.setOnClickListener(new OnClickListener() {			
			public void onClick(View arg0) {
				// A category is required before any picture can be taken, so every saved picture
				// already has a flag other than -1.
				if(typeId==-1){
					Toast.makeText(UploadShopPictureAction.this, "请选择照片类型!", Toast.LENGTH_SHORT).show();
				}else{
					// The dialog is shown first, and its window content is then replaced with the
					// custom three-item menu.
					final Dialog dialog = new AlertDialog.Builder(UploadShopPictureAction.this).show();
					View myLoginView = LayoutInflater.from(UploadShopPictureAction.this).inflate(R.layout.selectphotosrc, null);
			        myLoginView.findViewById(R.id.menu1).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
				                // Camera output goes to cammerfile on external storage. If storage
				                // is not mounted, or no camera app handles the intent, control
				                // reaches the toast below.
				                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				                    Uri imageUri;
				                    try {
				                        imageUri = Uri.fromFile(cammerfile);
				                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				                        intent.putExtra("orientation", 0);
				                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				                        startActivityForResult(intent, GET_IMAGE_VIA_CAMERA);
				                        // Returning here skips the failure toast, so the toast
				                        // appears only on the unmounted or no-activity paths.
				                        return;
				                    } catch (ActivityNotFoundException e) {                    	
				                    }
				                }
				                Toast.makeText(UploadShopPictureAction.this, "没有找到储存目录", Toast.LENGTH_LONG).show();
						}					
					});
			        myLoginView.findViewById(R.id.menu2).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							try {
								// If no gallery app can handle the pick, the exception is
								// swallowed and nothing happens.
								Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								startActivityForResult(intent, GET_IMAGE_VIA_PICTURE);
							} catch (ActivityNotFoundException e) {
							}
						}
					});
			        myLoginView.findViewById(R.id.menu3).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			        Window mWindow = dialog.getWindow();
			        LayoutParams lp = mWindow.getAttributes();			
			        mWindow.setContentView(myLoginView);
			        // Docks the menu at the bottom, full width, at 80% opacity.
			        lp.gravity = Gravity.BOTTOM;
			        lp.width = LayoutParams.FILL_PARENT;
			        lp.height = LayoutParams.WRAP_CONTENT;
			        lp.alpha = 0.8f;
			        mWindow.setAttributes(lp);
			        dialog.show();
				}
			}
		});
	}
	

	/**
	 * Decodes the picture twice: once for its bounds only, then with a sample size chosen to bring
	 * it near 200x300. The result is saved as LastImgName and returned. The scale is the smaller
	 * of the rounded height and width ratios. For a 1200x1600 photo that is round(1600/300)=5 and
	 * round(1200/200)=6, so the scale is 5. The method returns null on a failed decode or write,
	 * and isphotook then stays 0.
	 */
	@SuppressLint("NewApi")
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;		
		// Cleared first, so a picture that cannot be read leaves nothing to upload.
		isphotook=0;
		try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            // With inJustDecodeBounds set, no bitmap is produced; only outWidth and outHeight are
            // filled in.
            bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();

            final int REQUIRED_WIDTH = 200;
            final int REQUIRED_HIGTH = 300;
            
            
            int scale = 1;

            // An image already within 200x300 keeps scale 1 and is decoded at full size.
            if (opts.outHeight > REQUIRED_HIGTH || opts.outWidth > REQUIRED_WIDTH) {
                final int heightRatio = Math.round((float) opts.outHeight / (float) REQUIRED_HIGTH);
                final int widthRatio = Math.round((float) opts.outWidth / (float) REQUIRED_WIDTH);
                scale = heightRatio < widthRatio ? heightRatio : widthRatio; 
            }

            opts.inJustDecodeBounds = false;
            opts.inSampleSize = scale;
            
            in = getContentResolver().openInputStream(uri);
            // A fresh stream is needed because the bounds pass consumed and closed the first one.
            bitmap = BitmapFactory.decodeStream(in, null, opts);    
            in.close();
            // Data that cannot be decoded returns here, before any write, so isphotook remains 0.
            if (bitmap == null) {
            	return null;
            }
            
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(LastImgName)));
            try {
				// The PNG encoder is lossless, so the quality value of 100 has no effect.
				bitmap.compress(CompressFormat.PNG, 100, bos);
				bos.flush();
			    isphotook=1;
			} catch (IOException e){	
				isphotook=0;
				bitmap=null;
			} finally {
				bos.close();
			}            
		} catch (IOException e) {
			e.printStackTrace();
			isphotook=0;
			bitmap=null;
		}
		return bitmap;
	}

	/**
	 * Only successful results are handled. A cancelled camera or gallery leaves the preview and
	 * isphotook as they were.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

            case GET_IMAGE_VIA_CAMERA:
            	// The camera returns no Uri here, so the picture is read from the file that was
            	// passed as EXTRA_OUTPUT.
            	Bitmap cammerBitmap = decodeUriAsBitmap(Uri.fromFile(cammerfile));
            	// A null bitmap from a failed decode clears the preview.
            	AdjustimgSize(cammerBitmap);            
                break;
            case GET_IMAGE_VIA_PICTURE:
            	// The gallery hands back a content Uri; if it is null, nothing is decoded.
            	Uri uri = data.getData();
            	if (uri != null) {
            		Bitmap bitmap = decodeUriAsBitmap(uri);
            		AdjustimgSize(bitmap);            		
            	}
                break;
            
            default:
                break;
            }
        }
    }
	/**
	 * Converts dp to pixels, adding 0.5 before truncating so the value rounds. At density 1.5,
	 * 11dp gives 16.5 + 0.5 = 17.
	 */
	@Override
	public int d2p(float dpValue) {
		float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}	
	private void AdjustimgSize(Bitmap mBitmap){
        imageUp.setImageBitmap(mBitmap);
	}
	/**
	 * Queues a multipart upload through RequestManager with this activity's handler. It sends
	 * LastImgName as the file part, the role and userId from the application object, and typeId as
	 * the flag.
	 */
	private void SendPhoEx(){
		// Nothing is sent until a picture has been decoded and saved.
		if(isphotook==0){
			Toast.makeText(UploadShopPictureAction.this, R.string.take_picture_before, Toast.LENGTH_SHORT).show();
		}else{	
			showWaitDialog();
			RequestManager.execute(new UploadRequestTask(
					UploadShopPictureAction.this, 
					MessageCode.ACTION_REQUEST,
					getHandler(), 
					"24000", 
					new RequestParam("photo",LastImgName,true),
					new RequestParam("role", ((ApplicationHelper)getApplication()).getRole()),
					new RequestParam("userId", ((ApplicationHelper)getApplication()).getUserId_2()),
					new RequestParam("flag",""+typeId)
					));
		}
	}	
	@Override
	public void onSuccess(int state, Message message) {
		// Code 0 and any other server code both show the server's own message. Local strings are
		// used only for an HTTP failure or a body that cannot be parsed.
		if (state == MessageCode.HTTP_OK) {
			try{
    			String data = message.obj.toString();
    			JSONObject json = new JSONObject(data);
    			if (json.getInt("code") == 0) {
    				Toast.makeText(this, json.getString("message"), Toast.LENGTH_SHORT).show();    				
    			} else {
    				Toast.makeText(this, json.getString("message"), Toast.LENGTH_SHORT).show();
    			}
    		} catch (JSONException e) {
    			Toast.makeText(this, R.string.json_parse_error, Toast.LENGTH_SHORT).show();
    		}
        } else {
        	Toast.makeText(this, R.string.http_error, Toast.LENGTH_SHORT).show();
        }
	}
	/**
	 * Cancelling from the navigator closes the screen without uploading.
	 */
	@Override
	public void onCancel(View view) {
		finish();
	}
	@Override
	public void onOk(View view) { }
	
	
	/**
	 * One grid entry: a label, plus whether its radio image shows as selected.
	 */
	class phoType {
		String title = "";
		boolean flg = false;
		phoType(String tt) {
			title = tt;
		}
		public String getName() {
			return title;
		}
		public boolean isSel() {
			return flg;
		}
		public void setSel(boolean f) {
			flg = f;
		}
	}
	
	/**
	 * Renders each category as a row with its label and radio image. A tap on the image reports
	 * that row's position to ChangeRadioImg.
	 */
	public class PhoListAdatapter extends ArrayAdapter<phoType> {
		private int resourceId;
		private Context context = null;

		public PhoListAdatapter(Context context, int textViewResourceId) {
			super(context, textViewResourceId, new ArrayList<phoType>());
			resourceId = textViewResourceId;
			this.context = context;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout view;

			if (convertView instanceof LinearLayout) {
				view = (RelativeLayout) convertView;
			}else{	
				LayoutInflater li = LayoutInflater.from(context);
				view = (RelativeLayout) li.inflate(resourceId, parent, false);
			}
			phoType item = getItem(position);
			if (item != null) {
				TextView mtt = (TextView) view.findViewById(R.id.item_radiotext);
				ImageView imgradio = (ImageView) view.findViewById(R.id.item_radioimg);
				mtt.setText(item.getName());
				if (item.isSel()) {
					imgradio.setBackgroundResource(R.drawable.my_photok_2x);
				} else {
					imgradio.setBackgroundResource(R.drawable.my_photok_on_2x);
				}				
				// The position is stored on the image view and parsed back on tap to get the index
				// passed to ChangeRadioImg.
				imgradio.setTag(position);
				imgradio.setOnClickListener(new OnClickListener() { 					
					@Override
					public void onClick(View v) {
						Object obj = v.getTag();					
						int tag = Integer.parseInt(obj.toString());
						ChangeRadioImg(tag);
					}
				});
			} 
			return view;
		}
	}	
	/**
	 * Moves the single selection to selId; tapping the entry that is already selected does
	 * nothing. Each changed entry is removed, toggled and reinserted at its own index, so every
	 * category keeps its index. Example: with typeId 2, tapping row 4 clears entry 2, sets entry 4
	 * and makes typeId 4.
	 */
	private void ChangeRadioImg(int selId){
		if(this.typeId!=selId){
			if(this.typeId!=-1){
				phoType mphoType = (phoType) adapter.getItem(this.typeId);
				adapter.remove(mphoType);
				mphoType.setSel(!mphoType.isSel());
				adapter.insert(mphoType, this.typeId);				
			 }
			phoType mphoType = (phoType) adapter.getItem(selId);
			adapter.remove(mphoType);
			// The newly chosen entry was unselected, so this sets it to true.
			mphoType.setSel(!mphoType.isSel()?true:false);			
			adapter.insert(mphoType, selId);
			this.typeId=selId;
			adapter.notifyDataSetChanged();
		 }
	}
	@Override
	public void onForResult(Intent data, int requestType, int resultType) {}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
