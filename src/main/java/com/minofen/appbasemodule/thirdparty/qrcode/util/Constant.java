/*
 * Six distinct int constants, numbered 1 to 6, named for decode, failure, success, quit, preview
 * restart and result return.
 */
package com.minofen.appbasemodule.thirdparty.qrcode.util;

/**
 * 常量类
 */

public class Constant {
	public final static int DECODE = 1;
	public final static int DECODE_FAILED = 2;
	public final static int DECODE_SUCCESS = 3;
	public final static int QUIT = 4;
	public final static int RESTART_PREVIEW = 5;
	public final static int RETURN_SCAN_RESULT = 6;
}
