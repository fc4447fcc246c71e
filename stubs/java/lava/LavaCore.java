package lava;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import de.lanteto.android.CodeType;
import de.lanteto.android.CommonResult;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Lava decoder engine (native lavalib, see stubs/native/lavalib.c): decodes
 * width*height grey bytes with zxing. NO_CODE when nothing is found.
 */
public final class LavaCore {

	private LavaCore() {
	}

	public static CommonResult decode(byte[] grey, int width, int height) {
		if (grey == null || width <= 0 || height <= 0 || grey.length < width * height) {
			return new CommonResult(null, null, CodeType.ERR);
		}
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(grey, width, height, 0, 0, width, height, false);
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			return new CommonResult(null, result.getText(), codeType(result.getBarcodeFormat()));
		} catch (ReaderException e) {
			return new CommonResult(null, null, CodeType.NO_CODE);
		}
	}

	private static CodeType codeType(BarcodeFormat format) {
		switch (format) {
		case UPC_A: return CodeType.UPC_A;
		case UPC_E: return CodeType.UPC_E;
		case EAN_13: return CodeType.EAN_13;
		case EAN_8: return CodeType.EAN_8;
		case CODE_39: return CodeType.CODE_39;
		case CODE_93: return CodeType.CODE_93;
		case CODE_128: return CodeType.CODE_128;
		case ITF: return CodeType.CODE_INTERLEAVED;
		case CODABAR: return CodeType.CODE_CODABAR;
		case DATA_MATRIX: return CodeType.DM;
		case QR_CODE: return CodeType.QR;
		case AZTEC: return CodeType.AZTEC;
		default: return CodeType.UNKNOWN_CODE;
		}
	}
}
