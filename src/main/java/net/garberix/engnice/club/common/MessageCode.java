/*
 * Integer constants used as Message what, arg1 and arg2 values, plus the quit broadcast action
 * string.
 */
package net.garberix.engnice.club.common;

public class MessageCode {

	/**
	 * These small values 1 to 4 lie outside the message ranges below.
	 */
	public final static int WAREHOUSE = 3;
	public final static int DISCHARGE = 2;
	public final static int RETURNED = 1;
	public final static int GAINSMILE = 4;
	
	
	
	/**
	 * Each group sits in its own 0x1000 block: 4096 is 0x1000, 28672 is 0x7000, 20480 is 0x5000,
	 * 24576 is 0x6000 and 36864 is 0x9000.
	 */
	public final static int ACTION_INITED = 4096;
	public final static int ACTION_STARTMAIN = 4097;
	
	public final static int CAMERA_PREVIEW = 28672;
	public final static int CAMERA_TAKEPICTURE = 28672 + 1;
	
	
	
	public final static int DOWNLOAD_OK = 20480;
	public final static int DOWNLOAD_FAIL = 20481;
	
	// API request
	public final static int API_GET_ACTIVE=24576;
	public final static int API_USER_REGISTER=24576+1;
	
	// action  request
	public final static int TAKEPICTURE = 36864;
	
	// action request
	public final static int ACTION_REQUEST = 0x4001;
	// 网络状态
	public final static int NETWORK_OK = 0x2000;
	/**
	 * Action's handler reads NETWORK_RECEIVE from arg1 of an ACTION_REQUEST message.
	 */
	public final static int NETWORK_ERROR = 0x2001;
	public final static int NETWORK_RECEIVE = 0x2002;
	public final static int NETWORK_SEND = 0x2003;
	public final static int NETWORK_UNSUPPORTPROTOCOL = 0x2004;
	
	/**
	 * Read from arg2 of an ACTION_REQUEST message; both values are passed on to onSuccess.
	 */
	public final static int HTTP_OK = 0x3000;
	public final static int HTTP_ERROR = 0x3001;

	public final static int REQUEST_BEGIN = 0x8000;
	public final static int REQUEST_PROGRESS = REQUEST_BEGIN + 1;
	public final static int REQUEST_END = REQUEST_BEGIN + 2;
	
	// intent.action
	public final static String QUIT = "net.garberix.engnic.quit";
 
}
