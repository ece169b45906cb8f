package com.tortador.pub;

import android.app.Activity;

import com.example.ads.FullScreenAd;

public class PubAd
{
	Activity _activity;
	FullScreenAd _full_ad;

	public PubAd(Activity act)
	{
		_activity = act;
		_full_ad = new FullScreenAd(act);
		_full_ad.load();
	}

	/**
	 * May be called from any thread: the ad is shown on the UI thread, and the next one loaded.
	 */
	public void of_full_handler()
	{
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				if(_full_ad.isLoaded())
					_full_ad.show();
				_full_ad.load();
			}
		});
	}
}
