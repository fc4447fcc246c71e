/*
 * Lets the user pick a photo type from a grid, get a picture from the camera (followed by a crop)
 * or the gallery, preview it, and upload it. Each capture, crop or gallery copy writes the same
 * file at IMAGE_FILE_LOCATION through imageUri, and SendPhoEx uploads that file's path. Three
 * fields hold the shared state: typeId (the chosen grid index, or -1), isphotook (set once a
 * picture has been produced) and imageUri. The order is fixed: a type must be chosen before the
 * source dialog opens, and a picture must exist before the upload is sent. The server reply
 * arrives in onSuccess and is shown as a toast.
 */
package net.garberix.engnice.club;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.garberix.engnice.club.application.ApplicationHelper;
import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.club.handler.ImageProc;
import net.garberix.engnice.club.task.UploadRequestTask;
import net.garberix.engnice.club.util.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfUploadShopPictureAction extends Action{

    /**
     * Request codes used to tell results apart in onActivityResult. TAKE_BIG_PICTURE goes on to a
     * crop; CROP_BIG_PICTURE and CHOOSE_BIG_PICTURE both end in the preview.
     */
    private static final int   TAKE_BIG_PICTURE = 1;
    private static final int   CROP_BIG_PICTURE = 3;
	private static final int   CHOOSE_BIG_PICTURE = 5;

    // 拍照/选图的临时文件
    @SuppressLint("SdCardPath")
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/tmp.jpg";
    /**
     * Set in onCreate from IMAGE_FILE_LOCATION. It is the output target for the camera, the crop
     * and the gallery copy, so a new picture always overwrites the previous one.
     */
    Uri imageUri;

    private ImageView imageUp;
    private Button phototype;
    private GridView mGrid;

    private PhoListAdatapter adapter;
    private boolean isphotook = false;
    /**
     * Grid position of the chosen type, sent to the server as "flag". While it is -1, the source
     * dialog will not open.
     */
    private int typeId=-1; //默认是没有选择
    
    @Override
    @SuppressLint("SdCardPath") 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.uploadshoppicture);
		
        imageUp = (ImageView)findViewById(R.id.my_face_image);
        phototype=(Button)findViewById(R.id.phototype);

        // The six types are added in this order, so their positions 0 to 5 become the typeId
        // values that are uploaded. Reordering these lines changes what the server receives.
        adapter = new PhoListAdatapter(this,R.layout.item_radiobutton);
        adapter.add(new phoType("店招照片"));       
        adapter.add(new phoType("陈列照片"));
        adapter.add(new phoType("宣传照片"));
        adapter.add(new phoType("活动照片"));
        adapter.add(new phoType("积分码"));      
        adapter.add(new phoType("证件照片"));
        mGrid=(GridView)findViewById(R.id.gridView1);
        mGrid.setAdapter(adapter);
        mGrid.requestFocus();
		
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {

				SendPhoEx();
			}
		});
        
        this.initNavigator("返回", "上传照片", "");

        // 照片输出位置
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);

        // Creates this directory if it is missing. The picture itself is still written to
        // IMAGE_FILE_LOCATION.
        File headFileDir = new File("/sdcard/yinshimama/cammer");
        headFileDir.mkdirs();
        
        phototype.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Choosing a type is required before the camera or gallery can be offered.
				if(typeId == -1){
					Toast.makeText(CopyOfUploadShopPictureAction.this, "请选择照片类型!", Toast.LENGTH_SHORT).show();
				}else{
					                
	                // Builder.show() creates and displays the dialog first. Its window content is
	                // then replaced with the custom sheet, and show() is called again once the
	                // attributes are set.
	                final AlertDialog  dialog =  new AlertDialog.Builder(CopyOfUploadShopPictureAction.this).show();
	                View myLoginView = LayoutInflater.from(CopyOfUploadShopPictureAction.this).inflate(R.layout.selectphotosrc, null);   
	                

	                myLoginView.findViewById(R.id.menu1).setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							dialog.dismiss();

			                //照相
			                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
			                // The camera writes the full image to imageUri instead of returning a
			                // thumbnail. Its result comes back as TAKE_BIG_PICTURE, which starts
			                // the crop.
			                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			                startActivityForResult(intent, TAKE_BIG_PICTURE);
						}
	                });
	                
	                myLoginView.findViewById(R.id.menu2).setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							dialog.dismiss();

			                // Picks an image from the gallery. The returned content URI is copied
			                // into imageUri in onActivityResult before the preview is shown.
			                Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
			                i.setType("image/*");
			                i.putExtra("crop", "false");
			                i.putExtra("aspectX", 3);
			                i.putExtra("aspectY", 2);
			                i.putExtra("outputX", 480);
			                i.putExtra("outputY", 320);
			                i.putExtra("scale", true);
			                i.putExtra("return-data", false);
			                i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			                i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			                i.putExtra("noFaceDetection", false);

			                startActivityForResult(i, CHOOSE_BIG_PICTURE);
						}
	                });
	                
	                myLoginView.findViewById(R.id.menu3).setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
	                });

	                // Pins the sheet to the bottom of the screen at full width and wrapped height,
	                // with 0.8 window alpha.
	                Window mWindow = dialog.getWindow();
	                WindowManager.LayoutParams lp = mWindow.getAttributes();
	                mWindow.setContentView(myLoginView);
	                lp.gravity = Gravity.BOTTOM;

	                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
	                lp.height=WindowManager.LayoutParams.WRAP_CONTENT;

	                lp.alpha = 0.8f;
	                mWindow.setAttributes(lp);           
	                dialog.show();
					
				}
			}
		});

    }
    
    /**
     * Returns null when the URI cannot be opened or read.
     */
    private  Bitmap decodeUriAsBitmap(Uri uri){
        Bitmap bitmap = null;
        try {
            // A failed open throws FileNotFoundException, which is an IOException and is caught
            // below. decodeStream returns null for data it cannot decode.
            InputStream in = getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the preview and isphotook stay as they were.
		if (resultCode == RESULT_OK){
            switch (requestCode) {
            case TAKE_BIG_PICTURE:
            	// The crop reads and writes the same imageUri, asking for 480x320 output at a 3:2
            	// aspect ratio. Its result returns as CROP_BIG_PICTURE.
            	Intent intent = new Intent("com.android.camera.action.CROP");  
                intent.setDataAndType(imageUri, "image/*"); 
                intent.putExtra("crop", "false");  
                intent.putExtra("aspectX", 3);
                intent.putExtra("aspectY", 2);
                intent.putExtra("outputX", 480);
                intent.putExtra("outputY", 320);
                intent.putExtra("scale", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("return-data", false);  
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
                intent.putExtra("noFaceDetection", true); // no face detection  
                startActivityForResult(intent, CROP_BIG_PICTURE); 	
            	break;
            case CROP_BIG_PICTURE:
    			// 拿到剪切数据
    			if (imageUri != null) {
    				
    				// The flag is set before decoding, so an upload is allowed even when the
    				// decode returns null and the preview does not change.
    				isphotook = true;
    				Bitmap mphoto = decodeUriAsBitmap(imageUri);
    				AdjustimgSize(mphoto);
    			}
            	break;  
            case CHOOSE_BIG_PICTURE:
            	if (imageUri != null) {
    				// The chosen picture is copied to imageUri, the file SendPhoEx uploads.
    				try {
    					// Copies the picked image in 8192-byte chunks until read returns -1. An
    					// IOException here is only printed, and isphotook is still set below.
    					InputStream in = getContentResolver().openInputStream(data.getData());
    					OutputStream out = getContentResolver().openOutputStream(imageUri);
    					byte[] buffer = new byte[8192];
    					for (int n; (n = in.read(buffer)) > 0; )
    						out.write(buffer, 0, n);
    					in.close();
    					out.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    				isphotook = true;
    				Bitmap mphoto = decodeUriAsBitmap(imageUri);
    				AdjustimgSize(mphoto);
                }
            	break;
			default:
				break;
            }
		}
	}

	@Override
	public int d2p(float dp) {    
	    // 获取当前手机的像素密度（1个dp对应几个px）  
	    float scale =this.getResources().getDisplayMetrics().density;   
	    // Adding 0.5 rounds positive values to the nearest pixel. For example, 30dp at density
	    // 2.75 gives 82.5 + 0.5 = 83.
	    return (int) (dp * scale + 0.5f);   // 四舍五入取整  
	}
	
	/**
	 * Fits the preview to the screen width minus 30dp and keeps the aspect ratio. For example,
	 * width 1080 and density 3 give 990, and a 480x320 picture becomes 990x660. A null bitmap
	 * leaves the preview as it is; a zero width is not handled here.
	 */
	private void AdjustimgSize(Bitmap mBitmap){
		if (mBitmap == null)
			return;
		int ScreemWidth = ImageProc.getScreemWidth(this);
		int picw = mBitmap.getWidth();
		int pich = mBitmap.getHeight();

		// 按屏幕宽度缩放，保持图片宽高比
		imageUp.setLayoutParams(new LinearLayout.LayoutParams(ScreemWidth-d2p(30),(ScreemWidth-d2p(30))*pich/picw));
		imageUp.invalidate();
		imageUp.setImageBitmap(mBitmap);
	}
	
	private void SendPhoEx(){
		if(!isphotook){
			Toast.makeText(this, R.string.take_picture_before, Toast.LENGTH_SHORT).show();
			return;
		}
		
		String fileName = IMAGE_FILE_LOCATION;
		   fileName = fileName.replace("file://", "");
		
		showWaitDialog();
		RequestManager.execute(new UploadRequestTask(this,
				MessageCode.ACTION_REQUEST, this.getHandler(),
				"24000", new RequestParam("photo", fileName,true),
                new RequestParam("role",((ApplicationHelper) getApplication())
                    .getRole()),
                    new RequestParam("userId",((ApplicationHelper) getApplication())
                            .getUserId_2()) ,new RequestParam("flag",""+typeId)));
		}
	
	@Override
	public void onSuccess(int messageCode, Message message){
		 // With HTTP_OK, the body is parsed as JSON. Both code 0 and any other code show the
		 // server's "message" text.
		 if(messageCode==MessageCode.HTTP_OK)
		 {
			try
		    {
			   String json = message.obj.toString();
			   JSONObject jobj = new JSONObject(json);
			   if (jobj.getInt("code") == 0) {
				   Toast.makeText(this, jobj.getString("message"), Toast.LENGTH_SHORT).show();
		       } else {
			           Toast.makeText(this, jobj.getString("message"), Toast.LENGTH_SHORT).show();
		          }
		    }catch(JSONException e)
		    {
		       Toast.makeText(this, R.string.json_parse_error, Toast.LENGTH_SHORT).show();
		    }
		 }else{
	         Toast.makeText(this, R.string.http_error, Toast.LENGTH_SHORT).show();
		 }
	}
	
	@Override
	public void onOk(View arg0) {

	}

	@Override
	public void onCancel(View arg0) {

		finish();
	}

	@Override
	public void onForResult(Intent arg0, int arg1, int arg2) {

	}
	
	/**
	 * Moves the single selection from typeId to id. Each affected item is removed, has its flag
	 * flipped, and is reinserted at the same index, then the grid is refreshed. For example, with
	 * typeId 2 and a click on 4, item 2 is flipped off, item 4 is flipped on and typeId becomes 4.
	 * Clicking the item that is already selected changes nothing.
	 */
	private void ChangeRadioImg(int id){
		if(typeId!=id){
			if(typeId!=-1){
				phoType ety = adapter.getItem(typeId);
			    adapter.remove(ety);
				ety.setSel(!ety.isSel());
				adapter.insert(ety, typeId);
			}
			phoType ety = adapter.getItem(id);
		    adapter.remove(ety);
			ety.setSel(!ety.isSel());
			adapter.insert(ety, id);
			typeId = id;
			adapter.notifyDataSetChanged();
		}
		
	}
	
	 public  class PhoListAdatapter extends ArrayAdapter<phoType>
	 {
		    private int resourceId;
		    private Context context = null;
		    @SuppressWarnings("unchecked")
		    public PhoListAdatapter(Context context, int textViewResourceId) {
		      // Starts with an empty list; onCreate adds the six types.
		      super(context, textViewResourceId, new ArrayList());
		      this.resourceId = textViewResourceId;
		      this.context = context;
		    }
		    
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		            RelativeLayout view;
		      if (convertView instanceof LinearLayout) {
		        view = (RelativeLayout) convertView;
		      } else {
		        LayoutInflater factory = LayoutInflater.from(context);
		        view = (RelativeLayout) factory.inflate(resourceId, parent, false); 
		      }
		      phoType format = getItem(position);
		      if (format != null) {
		        TextView titleView = (TextView) view.findViewById(R.id.item_radiotext);
		        ImageView imageView = (ImageView) view.findViewById(R.id.item_radioimg);
		        titleView.setText(format.getName());
		        // A selected item shows my_photok_2x and an unselected one shows my_photok_on_2x.
		        if(format.isSel()){
		        	imageView.setBackgroundResource(R.drawable.my_photok_2x);
		        }else{
		        	imageView.setBackgroundResource(R.drawable.my_photok_on_2x);
		        }
		        
		        // The position is stored in the tag so the listener can read it back, parse it and
		        // pass it to ChangeRadioImg as the grid index.
		        imageView.setTag(Integer.valueOf(position));
		        imageView.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
			            Object tag = v.getTag();
			            int   n = Integer.parseInt(tag.toString()); 
						ChangeRadioImg(n);
					}
				});
		      }
		      return view;
		    }
	 }
	 /**
	  * Holds one type's label and its selection flag. Only ChangeRadioImg flips the flag, which
	  * keeps at most one item selected.
	  */
	 class phoType {
		    String title = "";   // 照片类型名称
		    boolean flg = false;
		    
		    phoType(String tt) {
		    	title=tt; 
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
	 
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
