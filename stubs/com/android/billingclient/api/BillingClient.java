/*
 * Stand-in for Google Play Billing, which the registries do not serve. No purchase reaches a
 * store: every purchase answers unpaid (USER_CANCELED) unless a test calls setPaid(true).
 */
package com.android.billingclient.api;

import android.app.Activity;

public class BillingClient
{
	public static final int OK = 0;
	public static final int USER_CANCELED = 1;

	public interface PurchasesUpdatedListener
	{
		void onPurchasesUpdated(int responseCode, String productId);
	}

	private final PurchasesUpdatedListener listener;
	private boolean paid;

	public BillingClient(PurchasesUpdatedListener listener)
	{
		this.listener = listener;
	}

	public void setPaid(boolean paid)
	{
		this.paid = paid;
	}

	public void launchBillingFlow(Activity activity, String productId)
	{
		listener.onPurchasesUpdated(paid ? OK : USER_CANCELED, productId);
	}
}
