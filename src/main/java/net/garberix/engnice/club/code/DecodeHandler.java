package net.garberix.engnice.club.code;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import de.lanteto.android.CodeType;
import de.lanteto.android.CommonResult;

import java.util.Hashtable;

import net.garberix.engnice.club.R;

final class DecodeHandler extends Handler {

	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final MultiFormatReader multiFormatReader;
	private final Handler handler;

	DecodeHandler(Handler handler, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.decode:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case R.id.quit:
			Looper.myLooper().quit();
			break;
		}
	}

	/**
	 * Decode the data within the viewfinder rectangle. For efficiency, reuse
	 * the same reader objects from one decode to the next.
	 * 
	 * @param data
	 *            The YUV preview frame.
	 * @param w
	 *            The width of the preview frame.
	 * @param h
	 *            The height of the preview frame.
	 */
	private void decode(final byte[] data, final int w, final int h) {
		System.out.println("width=" + w + ",height=" + h + ",data.length="
				+ data.length);
		// Rotate the preview frame by 90 degrees
		final byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Rotates the frame 90 degrees clockwise: source pixel (x, y) lands at row x,
				// column h - y - 1. With w=4, h=3, pixel (0,0) goes to index 2. Only the first w*h
				// luma bytes are moved, and the chroma tail stays zero.
				rotatedData[x * h + h - y - 1] = data[x + y * w];
			}
		}
		// After the rotation the frame is h wide and w tall, so the dimensions swap for every step
		// below.
		final int width = h;
		final int height = w;

		PlanarYUVLuminanceSource source = CameraManager.get()
				.buildLuminanceSource(rotatedData, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// continue
		} finally {
			// Reset runs in finally so reader state never carries over into the next frame,
			// whether or not the decode succeeded.
			multiFormatReader.reset();
		}

		// 如果找不到二维码，那就换lava引擎
		if (rawResult == null) {
			// 扫描框的坐标点
			Rect rect = CameraManager.get().getFramingRectInPreview();

			// 重新建数据
			byte[] lavaData = new byte[rotatedData.length];
			// The crop starts 10 rows above the framing rect and ends 50 rows below it, which
			// gives the 60 extra rows passed as the height below; each row is cut to
			// rect.left..rect.right.
			for (int row = 0; row < rect.height() + 60; row++) {
				System.arraycopy(rotatedData, (rect.top - 10 + row) * width + rect.left,
						lavaData, row * rect.width(), rect.width());
			}
			// 使用Lavacore引擎
			CommonResult res = de.lanteto.android.DecodeThread.lavaGetCode(lavaData,
					rect.width(), rect.height() + 60);

			// Any code type ordered after NO_CODE counts as a hit, so this test depends on the
			// enum's declaration order.
			if (res.getCodeType().ordinal() > CodeType.NO_CODE.ordinal()) {
				Message message = Message.obtain(handler,
						R.id.decode_succeeded, res.getCode() + "");
				Bundle bundle = new Bundle();
				// Both success paths attach the crop rendered from the zxing source, even when the
				// fallback engine produced the text.
				bundle.putParcelable("barcode_bitmap",
						source.renderCroppedGreyscaleBitmap());
				message.setData(bundle);
				message.sendToTarget();
			} else {
				Message message = Message.obtain(handler,
						R.id.decode_failed);
				message.sendToTarget();
			}

		} else {
			Message message = Message.obtain(handler,
					R.id.decode_succeeded, rawResult.getText() + "");
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap",
					source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		}

	}

}
