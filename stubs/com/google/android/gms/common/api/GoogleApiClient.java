/*
 * Stand-in for Google Play services' client (play-services-games is not served by the
 * registries). Connecting succeeds at once; scores submitted through Games.Leaderboards are
 * kept in `submittedScores` under their leaderboard id instead of being sent.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
	}

	public static class Builder
	{
		private ConnectionCallbacks callbacks;

		public Builder(Context context)
		{
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
		{
			this.callbacks = callbacks;
			return this;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(callbacks);
		}
	}

	public final Map<String, Long> submittedScores = new ConcurrentHashMap<String, Long>();
	private final ConnectionCallbacks callbacks;
	private volatile boolean connected;

	private GoogleApiClient(ConnectionCallbacks callbacks)
	{
		this.callbacks = callbacks;
	}

	public void connect()
	{
		if(!connected)
		{
			connected = true;
			callbacks.onConnected(null);
		}
	}

	public void disconnect()
	{
		connected = false;
	}

	public boolean isConnected()
	{
		return connected;
	}
}
