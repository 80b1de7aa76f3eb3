package com.belletra.jsbc.thridparty;

/**
 * An item that can be bought; prices in RMB are in fen.
 */
public class PayItem {
	public String name;
	public String desc;
	public String payId;
	public int priceRmb;
	public int priceGold;
	public int giveGold;
	public int buyNum;
}
