package com.ralbevan.c;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.ralbevan.a.GamePayApi;
import com.ralbevan.a.InitSdkCallback;

import java.io.Serializable;

import app.sdk.core.init.SdkInitializer;
import app.shell.stub.proxy.PayManager;

/**
 * GamePay implementation.
 */
public class GameGPay implements GamePayApi, Serializable {
	
	/**
	 * Created when the class loads. getAPI builds a new instance only if this is null.
	 */
	private static GameGPay s_instance = new GameGPay();
	private static String traceTag;
	private GameGPay() {
		// Any Throwable from the trace setter is swallowed, so creating the singleton cannot fail.
		try {
			setTraceInit();
		} catch (Throwable t) {
			
		}
		
	}

	private Object c(Object[] params, boolean method) {
		traceTag = "QEVGSdsNsPMv";
		setTraceReady();
		setTraceInit();
		traceTag = "";
		// Forwards params and method to SdkInitializer.invokeOrQueue and returns its result
		// unchanged.
		traceTag = "d31ihFhDBziAGUtOV";
		return SdkInitializer.getInstance().invokeOrQueue(params, method);
	}

	private static void clearTraceTag() {
		traceTag = "";
	}

	private static void setTraceInit() {
		traceTag = "1MYR67lVY1ACZmkJCt3";
	}

	/**
	 * 获取GamePay接口单例。
	 *
	 * @return GamePay接口单例
	 */
	public static synchronized GamePayApi getAPI() {
		// Synchronized so two threads cannot both see null and create separate instances.
		setTraceReady();
		if (s_instance == null) {
			setTraceBegin();
			s_instance = new GameGPay();
			clearTraceTag();
		}
		traceTag = null;
		nullTraceTag();
		return s_instance;
	}

	private static void setTraceReady() {
		traceTag = "KC8hG3OCs7l";
	}

	private static void nullTraceTag() {
		traceTag = null;
	}

	private static void setTraceBegin() {
		traceTag = "wmcjhVbP2Tnb";
	}

	private static void clearTraceFlag() {
		traceTag = "";
	}

	private static void setTraceFetch() {
		traceTag = "iI5YP4U50z5IWLq2fhy";
	}

	private static void setTraceDone() {
		traceTag = "zIUOQfYsAVCaaBbI";
	}

	/**
	 * 获取支付项信息。
	 *
	 * @param id     支付项id
	 * @param callback 请求回调函数
	 */
	@Override
	public void getPayItem(String id, GetPayItemCallback callback) {
		setTraceFetch();
		setTraceBegin();
		setTraceReady();
		setTraceBegin();
		// id and callback go straight to PayManager with no check for a null or empty id here.
		PayManager.getInstance().queryItem(id, callback);
		clearTraceTag();
	}

	/**
	 * 支持计费点初始化
	 *
	 * @param app        应用主类对象
	 * @param uid        uid
	 * @param callback   回调函数
	 */
	@Override
	public void initSdk(Application app, String uid, InitSdkCallback callback) {
		setTraceDone();
		// The SDK gets the application context rather than app itself. uid and callback pass
		// through unchanged, and callback may be null, as CmgameApplication passes it.
		traceTag = "QEVGSdsNsPMv";
		setTraceReady();
		setTraceInit();
		traceTag = "";
		SdkInitializer.getInstance().initialize(app.getApplicationContext(), uid, callback);
		traceTag = "d31ihFhDBziAGUtOV";
		traceTag = "IsC3rvniLP3gG";
	}

	/**
	 * 获取支付项列表。
	 *
	 * @param callback 请求回调函数
	 */
	@Override
	public void listPayItems(ListPayItemsCallback callback) {
		traceTag = null;
		nullTraceTag();
		setTraceInit();
		PayManager.getInstance().queryItems(callback);
		setTraceDone();
	}
	/**
	 * 支付。
	 *
	 * @param activity 要显示计费点view的Activity
	 * @param id   支付项id
	 * @param callback 支付回调函数
	 */
	@Override
	public void pay(Activity activity, String id, PayCallback callback) {
		nullTraceTag();
		clearTraceFlag();
		// While SdkInitializer reports not initialized, pay shows a long toast and returns without
		// calling callback, so callers get no result on this path.
		if (!SdkInitializer.getInstance().isInitialized()) {
			clearTraceFlag();
			traceTag = "6h2UFdFzH7yAe";
			Toast.makeText(activity, "Not initialized", Toast.LENGTH_LONG).show();
			setTraceFetch();
			return;
		}
		traceTag = "tdQoD6jiWsuvSgaTV";
		clearTraceTag();
		traceTag = null;
		PayManager.getInstance().pay(activity, id, callback);
		traceTag = "4byUhmpATpbOVcr";
		setTraceDone();
	}
}
