package com.tortador.pub;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

/**
 * Buys coins with Google Play billing. A paid purchase removes the ads.
 */
public class PayGoogle implements BillingClient.PurchasesUpdatedListener
{
	Activity _activity;
	BillingClient _client;

	public PayGoogle(Activity act)
	{
		_activity = act;
		_client = new BillingClient(this);
	}

	public void of_buy(String key)
	{
		_client.launchBillingFlow(_activity, key);
	}

	public void onPurchasesUpdated(int responseCode, String productId)
	{
		if(responseCode == BillingClient.OK)
			PubFun.of_noad_set();
	}
}
