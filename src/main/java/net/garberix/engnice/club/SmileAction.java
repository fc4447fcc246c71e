/*
 * Shows a menu of three image buttons that open the scan, query and exchange screens, each button
 * sized to the screen width while keeping the image's aspect ratio. onCreate attaches all three
 * views to one shared listener, which picks the screen to start from the clicked view's id. The
 * remaining callbacks have empty bodies.
 */
package net.garberix.engnice.club;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.garberix.engnice.club.common.Action;
import net.garberix.engnice.club.handler.ImageProc;

/**
 * 微笑宝贝
 * 1.微笑扫描
 * 2.微笑查询
 * 3.微笑兑换
 */
public class SmileAction extends Action {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smile_layout);
        initNavigator(null, "积分", null);
        ImageView mImageViewSmilegift = (ImageView) findViewById(R.id.smilegift);//微笑兑换
        ImageView mImageViewSmilefind = (ImageView) findViewById(R.id.smilefind);//协查查询
        ImageView mImageViewSmilescan = (ImageView) findViewById(R.id.smilescan);//微笑扫描
        mImageViewSmilegift.setOnClickListener(onButtonClick);
        mImageViewSmilefind.setOnClickListener(onButtonClick);
        mImageViewSmilescan.setOnClickListener(onButtonClick);
        initNavigator();

        //按图片宽高比缩放按钮
        int ScreemWidth = ImageProc.getScreemWidth(this);
        // 588 by 132 is the width-to-height ratio of the button images; only the ratio matters,
        // because the height is derived from the available width.
        int picw = 588;
        int pich = 132;
        // The width is the screen width less a fixed 52-pixel margin, and the height keeps the
        // 588:132 ratio; multiplying before dividing keeps integer precision. For a 1080-pixel
        // screen: 1080 - 52 = 1028, then 1028 * 132 / 588 = 230 after truncation.
        int scrw = ScreemWidth - 52;
        int scrh = scrw * pich / picw;
        // LinearLayout.LayoutParams is used here, so these views must sit directly inside a
        // LinearLayout in smile_layout.
        mImageViewSmilegift.setLayoutParams(new LinearLayout.LayoutParams(scrw, scrh));
        mImageViewSmilefind.setLayoutParams(new LinearLayout.LayoutParams(scrw, scrh));
        mImageViewSmilescan.setLayoutParams(new LinearLayout.LayoutParams(scrw, scrh));
        mImageViewSmilegift.invalidate();
        mImageViewSmilefind.invalidate();
        mImageViewSmilescan.invalidate();
    }
    /**
     * One listener serves all three buttons; a click from a view whose id matches none of the
     * cases does nothing.
     */
    View.OnClickListener onButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view){
            switch (view.getId()){
                case R.id.smilescan:
                    startIntentActivity(SmileScan_LogoAction.class);
                    break;
                case R.id.smilefind:
                    startIntentActivity(SmileFind_LogoAction.class);
                    break;
                case R.id.smilegift:
                	startIntentActivity(SmileGift_LogoAction.class);
                    break;
            }
        }
    };
    @Override
    public void onOk(View view) {

    }

    @Override
    public void onCancel(View view) {

    }

    @Override
    public void onForResult(Intent data, int requestCode, int resultCode) {

    }

    @Override
    public void onSuccess(int messageCode, Message msg) {

    }


}
