package com.tortador.pub;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * The game's main Activity. It hands PubFun its parts and passes the lifecycle on to the
 * leaderboard. The native engine draws the game, so there is no layout.
 */
public class PubActivity extends Activity implements PubGoogleLeaderBoard.LeaderListener
{
	static final String LEADERBOARD_ID = "leaderboard_max_level";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		PubFun._activity = this;
		PubFun._google_leader = new PubGoogleLeaderBoard(this, this);
		PubFun._pay = new PayGoogle(this);
		PubFun._pay360 = new Pay360(this);
		PubFun._ad = new PubAd(this);
		PubFun.of_read_max_level();
		PubFun.of_noad_read();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		PubFun._google_leader.OnStart();
	}

	@Override
	protected void onStop()
	{
		PubFun._google_leader.OnStop();
		super.onStop();
	}

	public ArrayList<String> of_get_ids_list()
	{
		ArrayList<String> ls_ids = new ArrayList<String>();
		ls_ids.add(LEADERBOARD_ID);
		return ls_ids;
	}

	public ArrayList<Long> of_get_score_list()
	{
		ArrayList<Long> ll_scores = new ArrayList<Long>();
		ll_scores.add(PubFun.il_max_level);
		return ll_scores;
	}
}
