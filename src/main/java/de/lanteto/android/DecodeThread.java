package de.lanteto.android;

public class DecodeThread
{
	/*
	 * Load the native decoder library when the class is loaded.
	 */

	static {
    	// The class load fails with UnsatisfiedLinkError if the native library is missing.
    	System.loadLibrary("lavalib");	// JNI Lava
	}

	public native static CommonResult lavaGetCode(byte[] bs, int nWidth, int nHeight);
}
