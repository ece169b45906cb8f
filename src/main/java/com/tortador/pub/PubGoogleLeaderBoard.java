/*
 * Wraps a Google Play Games client to sign in, submit scores and show all leaderboards. of_signin,
 * of_show and of_submit only post messages, and myHandler then runs the private step on the Looper
 * the Handler was bound to when it was built. Sign-in checks that some network is connected, then
 * connects the client. onConnected submits every score from the listener and, if a show was asked
 * for while signed out, opens the leaderboard screen. Ids come from the listener in
 * of_set_listener, and the score list must line up with them by position.
 */
package com.tortador.pub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.ArrayList;

public class PubGoogleLeaderBoard  implements GoogleApiClient.ConnectionCallbacks
{	

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object; message
	 * codes it does not know are ignored.
	 */
	public Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==MESSAGE_SIGNIN)
				of_private_signin();
			else if(msg.what==MESSAGE_SUBMIT_SCORE)
				of_private_submit_score(msg.getData());
			else if(msg.what==MESSAGE_SHOW_LEADERBOARD)
				of_private_show_leaderboard();
		}
	};

	Activity _activity;
	LeaderListener _listener;
	GoogleApiClient _client;
	/**
	 * Set when a show is asked for while signed out; cleared when sign-in fails or once the screen
	 * is opened.
	 */
	boolean ib_show_after_signin=false;

	public PubGoogleLeaderBoard(Activity act, LeaderListener lis){
		_activity=act;
		of_set_listener(lis);
		_client=new GoogleApiClient.Builder(act).addConnectionCallbacks(this).build();
	}

	public void of_set_listener(LeaderListener lis) {
		_listener=lis;
		// The ids are copied once here, so the listener must be non-null, and later changes to its
		// list source are not picked up.
		id_list=lis.of_get_ids_list();
	}

	public static  final  int   MESSAGE_SUBMIT_SCORE  =80001;
	public static  final  int   MESSAGE_SIGNIN  =80002;
	public static  final  int   MESSAGE_SHOW_LEADERBOARD  =80003;

	static final int RC_REQUEST = 9002222;
		
	public ArrayList<String> id_list;
	
	public interface LeaderListener
	{
		public ArrayList<String> of_get_ids_list();
		public ArrayList<Long> of_get_score_list();
	}
	
	public void of_signin(){
		myHandler.sendEmptyMessage(MESSAGE_SIGNIN);
	}
	
	public void of_show(){
		myHandler.sendEmptyMessage(MESSAGE_SHOW_LEADERBOARD);
	}

	public static boolean isConnectedToInternet(Context context) {
		ConnectivityManager connectivityManager = 
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any network in the CONNECTED state counts; whether the internet is actually reachable is
		// not tested.
		NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
		if (networkInfos != null) {
			for (NetworkInfo info : networkInfos) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true; // if internet connected return true.
				}
			}
		}
		return false;
	}

	public void onSignInFailed () {
		ib_show_after_signin=false;
	}
	 	
	public void onSignInSucceeded () {
		of_private_submit_score_all();
		if(ib_show_after_signin)
		{
			ib_show_after_signin=false;
			of_private_show_leaderboard_only_show();
		}
	}

	public void onConnected(Bundle connectionHint) {
		onSignInSucceeded();
	}
	
	public void of_submit(int index, Long score) {
		Bundle bt=new Bundle();
		bt.putInt("index", index);
		// The Long score is unboxed here, so a null score throws.
		bt.putLong("score", score);
		Message msg=myHandler.obtainMessage(MESSAGE_SUBMIT_SCORE);
		msg.setData(bt);
		myHandler.sendMessage(msg);
	}

	/**
	 * Submits only when signed in, and never starts a sign-in.
	 */
	public void of_submit_without_signin(int index, Long score) {
		// The index selects the leaderboard id, so an index outside id_list throws.
		if(of_is_signed())
			Games.Leaderboards.submitScore(_client, id_list.get(index), score);
	}
	public void of_submit_without_login(int index, Long score) {
		of_submit_without_signin(index, score);
	}

	private void of_private_signin() {
		if(!isConnectedToInternet(_activity))
			onSignInFailed();
		else
			_client.connect();
	}

	private void of_private_submit_score(Bundle bt) {
		// While signed out the score is not kept. Instead, a successful sign-in resends the
		// listener's full score list through of_private_submit_score_all.
		if(of_is_signed())
			of_submit_without_signin(bt.getInt("index"), bt.getLong("score"));
		else
			of_private_signin();
	}

	
	private void of_private_show_leaderboard() {
		if(of_is_signed())
			of_private_show_leaderboard_only_show();
		else
		{
			ib_show_after_signin=true;
			of_private_signin();
		}
	}

	public boolean of_is_signed() {
		return _client.isConnected();
	}

	private void of_private_show_leaderboard_only_show() {
		_activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(_client), RC_REQUEST);
	}

	private void of_private_submit_score_all() {
		ArrayList<Long> ll_scores=_listener.of_get_score_list();
		// Loops over id_list, so the score list needs at least as many entries as there are ids.
		for(int i=0;i<id_list.size();i++)
			Games.Leaderboards.submitScore(_client, id_list.get(i), ll_scores.get(i));
	}

	public void OnStart(){
		of_private_signin();
	}
	
	public void OnStop(){
		// Disconnects the client; OnStart connects it again through the network-checked sign-in.
		_client.disconnect();
	}

	public void onActivityResult(int requestCode, int resultCode,  Intent data) {
	}

	public void OnGoogleDialog(float dual,int type,Object dialog)
	{

	}



}
