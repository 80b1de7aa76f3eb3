package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * A pay channel: the items it sells, their pictures, and how a purchase goes through it.
 */
public abstract class Fee {
	protected Activity mContext;

	protected Fee(Activity context) {
		mContext = context;
	}

	/** The channel of the given type. */
	public static Fee create(Activity context, PaySdkType type) {
		switch (type) {
		case GAME_BASE:
			return new Fee_GameBase(context);
		default:
			return new Fee_Free(context);
		}
	}

	public abstract PaySdkType getType();

	/** The item of that name, or null when the channel doesn't sell it. */
	public abstract PayItem getPayItem(String name);

	public abstract int getItemImageIds(String name);

	protected abstract void doPay(String orderId, String productDesc, int payType, int rmb, String payId,
			String consumeCode, boolean needPause, PayResult handler);

	protected abstract void doDestroy(Context context);

	protected void onActivityChanged(Activity activity) {
	}

	/** Buys the item of that name, pausing the race while the purchase runs. */
	public void pay(String name, PayResult handler) {
		PayItem item = getPayItem(name);
		doPay(item.name, item.desc, 0, item.priceRmb, item.payId, item.payId, true, handler);
	}

	protected void onPaySuccess(String orderId, String productDesc, int rmb) {
		Log.i("Fee", getType() + " paid " + orderId + " (" + productDesc + "), " + rmb + " fen");
	}

	protected void onPay(String channelName, String tradeId, String contentName, String contentId, int unitCount,
			int price) {
		Log.i("Fee", channelName + " trade " + tradeId + ": " + unitCount + " x " + contentName + " (" + contentId
				+ "), " + price + " yuan");
	}
}
