/*
 * Both methods have empty bodies, so every log call made through them is discarded.
 */
package com.ut.jpushlib;

public class PushLogger {

	public static void error(String TAG, String msg){
	}

	public static void debug(String TAG, String msg){
	}
}
