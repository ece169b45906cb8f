/*
 * Stand-in for Google Play Games' entry point (not served by the registries): its leaderboards
 * keep submitted scores in the client, and the all-leaderboards screen is a plain Intent.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games
{
	public static final LeaderboardsClient Leaderboards = new LeaderboardsClient();

	public static class LeaderboardsClient
	{
		public void submitScore(GoogleApiClient client, String leaderboardId, long score)
		{
			client.submittedScores.put(leaderboardId, score);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client)
		{
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}
}
