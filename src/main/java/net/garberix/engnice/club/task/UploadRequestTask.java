package net.garberix.engnice.club.task;

import android.content.Context;
import android.os.Handler;

import net.garberix.engnice.club.common.RequestParam;

/**
 * An ApiRequestTask whose params go as a multipart body: isFile() params as file parts.
 */
public class UploadRequestTask extends ApiRequestTask {

	public UploadRequestTask(Context context, int what, Handler handler, String code, RequestParam... params) {
		super(context, what, handler, code, params);
	}

	/**
	 * Makes run() send the params as a multipart body, with file params as file parts.
	 */
	@Override
	protected boolean isMultipart() {
		return true;
	}
}
