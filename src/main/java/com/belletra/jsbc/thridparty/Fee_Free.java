/*
 * Completes every purchase locally as a success, with no payment service contacted. The
 * constructor fills two maps keyed by item name: one of PayItem records holding prices and pay
 * ids, and one of drawable ids taken by position from mImageIds. getPayItem and getItemImageIds
 * read those maps. When no payment is in progress, doPay optionally pauses the game, resumes it,
 * calls onPaySuccess and the caller's paySuccess, then reports the sale through onPay under the
 * channel name "free".
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.content.Context;

import com.daldalia.racing0622.R;
import com.belletra.jsbc.util.Handler3D;

import java.util.HashMap;
import java.util.Map;

class Fee_Free extends Fee
{

	/**
	 * 一次性付费
	 */
	public static final int PAY_TYPE_ONE_TIME = 5000;
	/**
	 * 每次付费
	 */
	public static final int PAY_TYPE_EVERY_TIME = 5001;
	/**
	 * 每月付费
	 */
	public static final int PAY_TYPE_EVERY_MONTH = 5002;

	// 是否正在充值
	private boolean mIsPaying = false;
	/**
	 * Item records keyed by the same names as mItemImageIds; filled once in initPayItem and only
	 * read afterward.
	 */
	private Map<String, PayItem> payItems = new HashMap<String, PayItem>();
	// 存放道具的图片的ID
	private Map<String, Integer> mItemImageIds = new HashMap<String, Integer>();

	/**
	 * Drawable ids in the order initPayItem indexes them: Missile takes 0 and GoldRaceTicket takes
	 * 16, so all 17 entries are used, and inserting one here shifts the image of every later item.
	 */
	private Integer[] mImageIds =
	{ R.drawable.buy_pop_lxfd, R.drawable.buy_pop_pllb, R.drawable.buy_pop_fcdc, R.drawable.buy_pop_money, R.drawable.buy_pop_lbjn, R.drawable.buy_pop_bmw, R.drawable.buy_pop_bjdwl,
			R.drawable.streng_pop_dhf, R.drawable.streng_pop_lbjn, R.drawable.streng_pop_bmw, R.drawable.streng_pop_bjdwl, R.drawable.buy_pop_map, R.drawable.buy_pop_ykqyd, R.drawable.buy_pop_xgy,
			R.drawable.buy_pop_qsq, R.drawable.buy_pop_sjsd, R.drawable.buy_pop_hjsd };

	/**
	 * Calls the Fee constructor first, then stores the activity in mContext and builds the
	 * catalogue, so lookups work as soon as construction returns.
	 */
	Fee_Free(Activity context)
	{
		super(context);
		mContext = context;
		initPayItem();
	}

	@Override
	public PaySdkType getType()
	{
		return PaySdkType.NO_PAY;
	}

	/**
	 * Registers each item under one name in both maps, and the name key and its mImageIds index
	 * must stay paired; putting a name twice would overwrite the earlier entry. Only some entries
	 * set buyNum, priceGold or giveGold; the rest keep whatever defaults PayItem gives those
	 * fields.
	 */
	private void initPayItem()
	{
		PayItem Missile = new PayItem();
		Missile.name = "Missile";
		Missile.priceGold = 600000;
		Missile.priceRmb = 200;
		Missile.buyNum = 1;
		Missile.payId = "130827009559";
		Missile.desc = "\u5a34\u4f79\u69e6\u690b\u70b2\u810a\u951b\u5c83\u62f7\u97ea\ue046\u50a8\u93c1\u5c8b\u7d12";

		payItems.put("Missile", Missile); // Missile
		mItemImageIds.put("Missile", mImageIds[0]);

		PayItem Mine = new PayItem();
		Mine.name = "Mine";
		Mine.priceGold = 600000;
		Mine.priceRmb = 200;
		Mine.buyNum = 1;
		Mine.payId = "130827009560";
		Mine.desc = "\u95c7\u5f52\u6d3a\u93c6\u64ae\u6d44\u951b\u5c84\u6a06\u93c1\u5c7d\u57c4\u9363\ue7d2\u7d12";
		payItems.put("Mine", Mine); // Mine
		mItemImageIds.put("Mine", mImageIds[1]);

		PayItem SpeedUp = new PayItem();
		SpeedUp.name = "SpeedUp";
		SpeedUp.priceGold = 500000;
		SpeedUp.priceRmb = 200;
		SpeedUp.buyNum = 1;
		SpeedUp.payId = "130827009558";
		SpeedUp.desc = "\u690b\u5ea8\u250c\u9422\u57ab\u5e32\u951b\u5c84\u6d44\u95c7\u55d8\u702c\u95ab\u71c2\u7d12";
		payItems.put("SpeedUp", SpeedUp); // SpeedUp
		mItemImageIds.put("SpeedUp", mImageIds[2]);

		// The only entry here that sets giveGold instead of priceGold.
		PayItem Gold = new PayItem();
		Gold.name = "Gold";
		Gold.priceRmb = 600;
		Gold.giveGold = 6000000;
		Gold.payId = "130628006426";
		Gold.desc = "600\u6d93\u56ec\u567e\u752f\ufffd";
		payItems.put("Gold", Gold); // Gold
		mItemImageIds.put("Gold", mImageIds[3]);

		PayItem Car_2 = new PayItem();
		Car_2.name = "Car_2";
		Car_2.priceRmb = 1000;
		Car_2.priceGold = 10880000;
		Car_2.payId = "130628006429";
		Car_2.desc = "\u934f\u677f\u5d25\u9369\u54c4\u51f9";
		payItems.put("Car_2", Car_2); // Car_2
		mItemImageIds.put("Car_2", mImageIds[4]);

		PayItem Car_3 = new PayItem();
		Car_3.name = "Car_3";
		Car_3.priceRmb = 600;
		Car_3.priceGold = 6880000;
		Car_3.payId = "130628006428";
		Car_3.desc = "\u6fc2\u30e8\u5f00";
		payItems.put("Car_3", Car_3); // Car_3
		mItemImageIds.put("Car_3", mImageIds[5]);

		PayItem Car_4 = new PayItem();
		Car_4.name = "Car_4";
		Car_4.priceRmb = 1600;
		Car_4.priceGold = 38880000;
		Car_4.payId = "130628006430";
		Car_4.desc = "\u752f\u51a8\u59de\u6769\ue044\u2589\u69ab\ufffd";
		payItems.put("Car_4", Car_4); // Car_4
		mItemImageIds.put("Car_4", mImageIds[6]);

		PayItem EnchanceCar_1 = new PayItem();
		EnchanceCar_1.name = "EnchanceCar_1";
		EnchanceCar_1.priceRmb = 400;
		EnchanceCar_1.payId = "130628006436";
		EnchanceCar_1.desc = "\u5bee\u54c4\u5bf2\u6dc7\u6fc7\u6902\u93b9\ufffd";
		payItems.put("EnchanceCar_1", EnchanceCar_1);
		mItemImageIds.put("EnchanceCar_1", mImageIds[7]);

		PayItem EnchanceCar_2 = new PayItem();
		EnchanceCar_2.name = "EnchanceCar_2";
		EnchanceCar_2.priceRmb = 600;
		EnchanceCar_2.payId = "130827009551";
		EnchanceCar_2.desc = "\u5bee\u54c4\u5bf2\u934f\u677f\u5d25\u9369\u54c4\u51f9";
		payItems.put("EnchanceCar_2", EnchanceCar_2);
		mItemImageIds.put("EnchanceCar_2", mImageIds[8]);

		PayItem EnchanceCar_3 = new PayItem();
		EnchanceCar_3.name = "EnchanceCar_3";
		EnchanceCar_3.priceRmb = 400;
		EnchanceCar_3.payId = "130827009550";
		EnchanceCar_3.desc = "\u5bee\u54c4\u5bf2\u6fc2\u30e8\u5f00";
		payItems.put("EnchanceCar_3", EnchanceCar_3);
		mItemImageIds.put("EnchanceCar_3", mImageIds[9]);

		PayItem EnchanceCar_4 = new PayItem();
		EnchanceCar_4.name = "EnchanceCar_4";
		EnchanceCar_4.priceRmb = 800;
		EnchanceCar_4.payId = "130827009552";
		EnchanceCar_4.desc = "\u5bee\u54c4\u5bf2\u752f\u51a8\u59de\u6769\ue044\u2589\u69ab\ufffd";
		payItems.put("EnchanceCar_4", EnchanceCar_4);
		mItemImageIds.put("EnchanceCar_4", mImageIds[10]);

		PayItem mapItem = new PayItem();
		mapItem.name = "Map";
		mapItem.priceRmb = 600;
		mapItem.payId = "130827009566";
		mapItem.desc = "\u5bee\ufffd\u935a\ue21a\u53cf\u95ae\u3128\u798c\u95ac\ufffd";
		payItems.put("Map", mapItem); // Map
		mItemImageIds.put("Map", mImageIds[11]);

		PayItem AddSpeed = new PayItem();
		AddSpeed.name = "AddSpeed";
		AddSpeed.priceRmb = 200;
		AddSpeed.payId = "130827009557";
		AddSpeed.desc = "\u59d8\ue1bd\u76b5\u9354\u72bb\ufffd\u71bc\u4ebe\u934f\ufffd";
		payItems.put("AddSpeed", AddSpeed); // AddSpeed
		mItemImageIds.put("AddSpeed", mImageIds[12]);

		PayItem AddTime = new PayItem();
		AddTime.name = "AddTime";
		AddTime.payId = "130827009556";
		AddTime.buyNum = 1;
		AddTime.priceRmb = 200;
		AddTime.desc = "\u9354\u72b3\u6902\u95ac\u64b3\u53ff";
		payItems.put("AddTime", AddTime); // AddTime
		mItemImageIds.put("AddTime", mImageIds[13]);

		PayItem DoublePrize = new PayItem();
		DoublePrize.name = "DoublePrize";
		DoublePrize.payId = "130827009555";
		DoublePrize.buyNum = 1;
		DoublePrize.priceRmb = 200;
		DoublePrize.desc = "\u95b2\u621d\u7af5\u7f08\u8bf2\ufffd\u5d89\u4ebe";
		payItems.put("DoublePrize", DoublePrize); // DoublePrize
		mItemImageIds.put("DoublePrize", mImageIds[14]);

		PayItem AutoEatGold = new PayItem();
		AutoEatGold.name = "AutoEatGold";
		AutoEatGold.payId = "130827009554";
		AutoEatGold.buyNum = 1;
		AutoEatGold.priceRmb = 200;
		AutoEatGold.desc = "\u935a\u6401\u567e\u95ac\u64b3\u53ff";
		payItems.put("AutoEatGold", AutoEatGold); // AutoEatGold
		mItemImageIds.put("AutoEatGold", mImageIds[15]);

		PayItem GoldRaceTicket = new PayItem();
		GoldRaceTicket.name = "GoldRaceTicket";
		GoldRaceTicket.payId = "130827009553";
		GoldRaceTicket.buyNum = 1;
		GoldRaceTicket.priceRmb = 200;
		GoldRaceTicket.desc = "\u699b\u52ef\u567e\u74a7\u6da2\u4ebe\u95c2\u3127\u30a8";
		payItems.put("GoldRaceTicket", GoldRaceTicket);
		mItemImageIds.put("GoldRaceTicket", mImageIds[16]);
	}

	/**
	 * Returns null for a name not registered in initPayItem.
	 */
	@Override
	public PayItem getPayItem(String name)
	{
		return payItems.get(name);
	}

	/**
	 * The stored Integer is unboxed into the int result, so for an unregistered name get returns
	 * null and the unboxing throws NullPointerException.
	 */
	@Override
	public int getItemImageIds(String name)
	{
		return mItemImageIds.get(name);
	}

	@Override
	protected void doPay(final String orderId, final String productDesc, int payType, final int rmb, String payId,
			String consumeCode, final boolean needPause, final PayResult handler)
	{
		// A call made while mIsPaying is true does nothing: no callback fires and the handler is
		// never told.
		if (!mIsPaying)
		{
			mIsPaying = true;
			System.out.println("doPay -------- needPause = " + needPause);
			// Pauses without showing a menu; resumeGame below runs whether or not this pause
			// happened.
			if (needPause)
			{
				Handler3D.pauseGameWithoutMenu();
			}

			System.out.println("onSuccess -------- ");
			// The flag is cleared before the success callbacks, so a doPay started from inside
			// onPaySuccess or paySuccess is not blocked.
			mIsPaying = false;
			Handler3D.resumeGame();
			onPaySuccess(orderId, productDesc, rmb);
			handler.paySuccess();
			String channelName = "free";
			String contentId = "YOUR_APP_KEY";
			final String tradeId = payId;
			final String contentName = productDesc;
			final int unitCount = 1;
			// Integer division drops the remainder: rmb 1600 gives price 16, and rmb 250 would
			// give 2.
			final int price = rmb / 100;
			// Reports the sale with payId as trade id, productDesc as content name and a unit
			// count of one.
			onPay(channelName, tradeId, contentName, contentId, unitCount, price);
		}
	}

	/**
	 * Nothing is set up by this backend that needs releasing.
	 */
	@Override
	protected void doDestroy(Context context)
	{
	}
}
