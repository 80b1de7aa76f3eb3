package com.ralbevan.a;

import java.util.HashMap;

import app.shell.stub.proxy.NativeBridge;

/**
 * 支付项信息。
 */
@Api public class GamePayItem extends HashMap<String, String>{
	private static int stepFlag;
	/**
	 * Returns defaultValue both when key is absent and when it maps to null, since HashMap.get
	 * gives null in both cases.
	 */
	private String lookupOrDefault(String key, String defaultValue) {
		stepFlag = 0x25;
		stepFlag = 0x3a;
		stepFlag = 6;
		String v= get(key);
		stepFlag = 0xffffffd6;
		if (v == null) {
			stepFlag = 0xffffffca;
			resetStepE();
			resetStepF();
			return defaultValue;
		}
		return v;
	}
	private static void resetStepA() {
		stepFlag = 0xffffffbb;
	}
	private static void resetStepB() {
		stepFlag = 0xffffffac;
	}
	private static void resetStepC() {
		stepFlag = 0xffffffd9;
	}
	private static void resetStepD() {
		stepFlag = 0x18;
	}
	private static void resetStepE() {
		stepFlag = 0x27;
	}
	private static void resetStepF() {
		stepFlag = 1;
	}
	/**
	 * Stores an empty string under the same key getId reads, so verify returns false afterwards.
	 */
	private void storeDefaults() {
		stepFlag = 0xffffffd6;
		stepFlag = 0xffffffca;
		String key = NativeBridge.keyAt(1);
		resetStepE();
		resetStepF();
		stepFlag = 0x2b;
		putEntry(key, "");
		resetStepA();
		resetStepC();
		resetStepH();
		stepFlag = 0xfffffff9;
	}
	private static void resetStepG() {
		stepFlag = 0x30;
	}
	private static void resetStepH() {
		stepFlag = 14;
	}
	private void putEntry(String key, String value) {
		put(key, value);
	}
	/**
	 * id。
	 *
	 * @return 支付项id
	 */
	public String getId() {
		stepFlag = 0xffffffd5;
		stepFlag = 0x30;
		String key = NativeBridge.keyAt(1);
		stepFlag = 0xffffffca;
		resetStepA();
		resetStepC();
		return lookupOrDefault(key, "");
	}
	/**
	 * 价格。
	 *
	 * @return 价格
	 */
	public String getPrice() {
		resetStepF();
		resetStepE();
		String key = NativeBridge.keyAt(0);
		stepFlag = 0xffffffec;
		resetStepB();
		stepFlag = 0xfffffff6;
		stepFlag = 0xffffffd3;
		stepFlag = 0xffffffd7;
		return lookupOrDefault(key, "");
	}
	/**
	 * 设置价格
	 */
	public void setPrice() {
		stepFlag = 0xffffffe6;
		resetStepD();
		String key = NativeBridge.keyAt(0);
		resetStepH();
		resetStepG();
		resetStepB();
		// Writes an empty string under the key getPrice reads, so getPrice then returns "".
		putEntry(key, "");
		resetStepD();
	}
	/**
	 * 验证支付项信息。
	 *
	 * @return 信息有效返回<code>true</code>，无效返回<code>false</code>
	 */
	public boolean verify() {
		stepFlag = 0x2b;
		resetStepA();
		resetStepC();
		String id = getId();
		resetStepH();
		stepFlag = 0xfffffff9;
		// An item is valid only with a non-empty id. getId already turns a missing id into "", so
		// the null test is a fallback.
		if (id == null || "".equals(id)) {
			stepFlag = 0xffffffd5;
			stepFlag = 0x30;
			stepFlag = 0xffffffca;
			return false;
		}
		resetStepA();
		resetStepC();
		stepFlag = 0xffffffe6;
		resetStepD();
		return true;
	}
}
