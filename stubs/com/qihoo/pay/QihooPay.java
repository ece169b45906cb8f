/*
 * Stand-in for 360's pay SDK, which the registries do not serve. No payment is made: every
 * payment answers unpaid unless a test calls setPaid(true).
 */
package com.qihoo.pay;

import android.app.Activity;

public class QihooPay
{
	public interface PayCallback
	{
		void onPayResult(boolean paid, String productId);
	}

	private boolean paid;

	public void setPaid(boolean paid)
	{
		this.paid = paid;
	}

	public void pay(Activity activity, String productId, PayCallback callback)
	{
		callback.onPayResult(paid, productId);
	}
}
