package com.belletra.jpfc73;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.app.j.JApplication;
import com.ralbevan.c.GameGPay;
import com.google.doit.GetStartAt;

public class CmgameApplication extends JApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		String _pid = "YOUR_PRODUCT_ID";
		GameGPay.getAPI().initSdk(this, _pid, null);
		
		if(_f_mcc_listed() == 0)//不是配置的国家,使用当前通道
		{
			GetStartAt.init(this, "YOUR_CHANNEL_ID", "CTC_"+ _pid);
		}
	}
	
	/**
	 * 判断SIM卡的国家码是否在配置的列表中，是则返回1，否则返回0
	 */
	private int _f_mcc_listed()
	{
		
		String _OUTMCC = ",,230,420,424,418,452,502,422,510";
		int _iretrun = 0;
		TelephonyManager tm = 
			(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = tm.getSimOperator();
		// Operator codes shorter than five characters return 0.
		if(simOperator.length()>=5)
		{
			String _mcc = simOperator.substring(0, 3);
			// The list begins with ",," so every real match sits at index 2 or later. "42001"
			// gives "420", found at index 6, returning 1.
			if(_OUTMCC.indexOf(_mcc) > 0)
			{
				_iretrun = 1;
			}
		}
		return _iretrun;
	}

}
