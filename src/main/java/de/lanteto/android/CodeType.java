/*
 * Lists the barcode and result kinds with a fixed integer for each, from -1 for an error up to 19.
 * Conversion works both ways: value() gives the number and Factory maps a number back.
 */
package de.lanteto.android;

public enum CodeType {
	ERR(-1), NO_CODE(0), UNKNOWN_CODE(1), UPC_A(2), UPC_E(3), EAN_13(4), EAN_8(5), JAN_13(6), JAN_8(7), CODE_11(8), CODE_39(9), CODE_93(10), CODE_128(
			11), CODE_INTERLEAVED(12), CODE_CODABAR(13),CODE_SCANLET(14),CODE_CHINESE_POST_CODE(15),DM(16),QR(17),AZTEC(18),OCR(19);

	private final int value;

	CodeType(final int n) {
		value = n;
	}

	/**
	 * Factory is the inverse of value(): for each n from -1 to 19, Factory(n).value() equals n.
	 * Any other number returns null, so callers must check. A new constant needs its own case
	 * here.
	 */
	static CodeType Factory(final int n) {
		CodeType ret;
		switch (n) {
		case -1:
			ret = CodeType.ERR;
			break;
		case 0:
			ret = CodeType.NO_CODE;
			break;
		case 1:
			ret = CodeType.UNKNOWN_CODE;
			break;
		case 2:
			ret = CodeType.UPC_A;
			break;
		case 3:
			ret = CodeType.UPC_E;
			break;
		case 4:
			ret = CodeType.EAN_13;
			break;
		case 5:
			ret = CodeType.EAN_8;
			break;
		case 6:
			ret = CodeType.JAN_13;
			break;
		case 7:
			ret = CodeType.JAN_8;
			break;
		case 8:
			ret = CodeType.CODE_11;
			break;
		case 9:
			ret = CodeType.CODE_39;
			break;
		case 10:
			ret = CodeType.CODE_93;
			break;
		case 11:
			ret = CodeType.CODE_128;
			break;
		case 12:
			ret = CodeType.CODE_INTERLEAVED;
			break;
		case 13:
			ret = CodeType.CODE_CODABAR;
			break;
		case 14:
			ret = CodeType.CODE_SCANLET;
			break;
		case 15:
			ret = CodeType.CODE_CHINESE_POST_CODE;
			break;
		case 16:
			ret = CodeType.DM;
			break;
		case 17:
			ret = CodeType.QR;
			break;
		case 18:
			ret = CodeType.AZTEC;
			break;
		case 19:
			ret = CodeType.OCR;
			break;
		default:
			ret = null;
		}
		return ret;
	}

	public int value() {
		return value;
	}
}
