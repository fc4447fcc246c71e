/*
 * Sends form POSTs to the API and turns the reply into one of two things. run, on a worker thread,
 * produces a Handler message. The static execut and executEx calls block the caller and return a
 * string. Both paths go through post, which writes a url-encoded or multipart body, reads the
 * status and then the body or error stream, and disconnects the connection it opened. isMultipart
 * is the one switch a subclass changes.
 */
package net.garberix.engnice.club.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import net.garberix.engnice.club.common.MessageCode;
import net.garberix.engnice.club.common.RequestParam;
import net.garberix.engnice.helper.URLHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one API request (the API code is the path under URLHelper.makeURL) on a RequestManager
 * thread and hands the reply to the handler: what = the given what, arg1 = NETWORK_RECEIVE or
 * NETWORK_ERROR, arg2 = HTTP_OK or HTTP_ERROR, obj = the body or an error text; then REQUEST_END.
 */
public class ApiRequestTask implements Runnable {

	private static final String TAG = "ApiRequestTask";
	private static final String BOUNDARY = "----engniceFormBoundary";
	/**
	 * In milliseconds; applied to the connect and to each read separately.
	 */
	private static final int TIMEOUT = 15000;

	private final int what;
	private final Handler handler;
	private final String code;
	private final List<RequestParam> params;

	public ApiRequestTask(Context context, int what, Handler handler, String code, RequestParam... params) {
		this.what = what;
		this.handler = handler;
		this.code = code;
		this.params = Arrays.asList(params);
	}

	/** Whether the params go as a multipart body (UploadRequestTask) rather than a url-encoded form. */
	protected boolean isMultipart() {
		return false;
	}

	@Override
	public void run() {
		Message message = Message.obtain(handler, what);
		try {
			Reply reply = post(URLHelper.makeURL(code), params, isMultipart());
			message.arg1 = MessageCode.NETWORK_RECEIVE;
			// Only status 200 counts as HTTP_OK. Any other status, 201 included, is HTTP_ERROR,
			// with the body still in obj.
			message.arg2 = reply.status == HttpURLConnection.HTTP_OK ? MessageCode.HTTP_OK : MessageCode.HTTP_ERROR;
			message.obj = reply.body;
		} catch (IOException e) {
			Log.e(TAG, "request " + code + " failed", e);
			message.arg1 = MessageCode.NETWORK_ERROR;
			message.arg2 = MessageCode.HTTP_ERROR;
			// A network failure still produces one message, with the fixed failure text followed
			// by the exception message.
			message.obj = "网络连接失败: " + e.getMessage();
		}
		message.sendToTarget();
		// Queued after the result message, so the handler sees the reply first and REQUEST_END
		// last, on success and failure alike.
		handler.sendEmptyMessage(MessageCode.REQUEST_END);
	}

	/** Runs API request code on the caller's thread and returns the body, or an error reply. */
	public static String execut(int code, RequestParam... params) {
		return executEx(code, Arrays.asList(params));
	}

	public static String executEx(int code, List<RequestParam> params) {
		return executEx(URLHelper.makeURL(String.valueOf(code)), params);
	}

	public static String executEx(String url) {
		return executEx(url, null);
	}

	/**
	 * Never throws for network trouble: a non-200 status or an IOException becomes a JSON error
	 * reply with code -1.
	 */
	private static String executEx(String url, List<RequestParam> params) {
		try {
			Reply reply = post(url, params, false);
			if (reply.status == HttpURLConnection.HTTP_OK) {
				return reply.body;
			}
			return errorReply("HTTP " + reply.status);
		} catch (IOException e) {
			Log.e(TAG, "request " + url + " failed", e);
			return errorReply("网络连接失败");
		}
	}

	private static String errorReply(String message) {
		try {
			// For example, errorReply("HTTP 500") gives {"code":-1,"message":"HTTP 500"}. An empty
			// string comes back only if building the JSON fails.
			return new JSONObject().put("code", -1).put("message", message).toString();
		} catch (JSONException e) {
			return "";
		}
	}

	private static final class Reply {
		final int status;
		final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	private static Reply post(String url, List<RequestParam> params, boolean multipart) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Headers must be set before getOutputStream connects, which is why the body is
			// written after them.
			connection.setRequestProperty("Content-Type", multipart
					? "multipart/form-data; boundary=" + BOUNDARY
					: "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			if (multipart) {
				writeMultipart(out, params);
			} else {
				out.write(formBody(params).getBytes("UTF-8"));
			}
			out.close();
			int status = connection.getResponseCode();
			// Statuses below 400 read the normal stream and the others read the error stream. The
			// error stream may be null, which gives an empty body.
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			return new Reply(status, in == null ? "" : new String(readAll(in), "UTF-8"));
		} finally {
			connection.disconnect();
		}
	}

	private static String formBody(List<RequestParam> params) throws IOException {
		StringBuilder body = new StringBuilder();
		// Null params, as from executEx(String), send an empty body. A null value sends an empty
		// string, so a name "a b" with a null value becomes a+b=.
		if (params != null) {
			for (RequestParam param : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
			}
		}
		return body.toString();
	}

	private static void writeMultipart(OutputStream out, List<RequestParam> params) throws IOException {
		for (RequestParam param : params) {
			// Each part opens with the boundary line and ends with CRLF; the closing boundary adds
			// "--".
			out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
			if (param.isFile()) {
				// For a file param the value is a path, and the whole file is read into memory
				// before it is written.
				File file = new File(param.getValue());
				out.write(("Content-Disposition: form-data; name=\"" + param.getName() + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					out.write(readAll(in));
				} finally {
					in.close();
				}
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + param.getName() + "\"\r\n\r\n"
						+ (param.getValue() == null ? "" : param.getValue())).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// Copies 8 KB at a time until the end of the stream.
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}
}
