package com.tortador.pub;

import android.app.Activity;

import com.qihoo.pay.QihooPay;

/**
 * Buys coins with 360's pay SDK. A paid purchase removes the ads.
 */
public class Pay360 implements QihooPay.PayCallback
{
	Activity _activity;
	QihooPay _pay;

	public Pay360(Activity act)
	{
		_activity = act;
		_pay = new QihooPay();
	}

	public void of_buy(String key)
	{
		_pay.pay(_activity, key, this);
	}

	public void onPayResult(boolean paid, String productId)
	{
		if(paid)
			PubFun.of_noad_set();
	}
}
