package com.tortador.pub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

public class PubGoogleLeaderBoard  
{	

	public Handler myHandler = new Handler(){
	};

	public PubGoogleLeaderBoard(Activity act, LeaderListener lis){
	}

	public void of_set_listener(LeaderListener lis) {
	}

	/**
	 * Handler message codes, which must stay distinct from each other.
	 */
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
	}
	
	public void of_show(){
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. A null array or no connected network
	 * gives false.
	 */
	public static boolean isConnectedToInternet(Context context) {
		ConnectivityManager connectivityManager = 
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
	}
	 	
	public void onSignInSucceeded () {
	}
	
	/**
	 * Returns without submitting, so calls from PubFun have no effect.
	 */
	public void of_submit(int index, Long score) {
			return;
	}

	public void of_submit_without_signin(int index, Long score) {
		return;
	}
	public void of_submit_without_login(int index, Long score) {
	}

	private void of_private_signin() {
	}

	private void of_private_subimit_score(Bundle bt) {
	}

	
	private void of_private_show_leaderboard() {
		return;
	}

	/**
	 * Always false here, which makes PubFun.of_goole_signin call of_signin every time.
	 */
	public boolean of_is_signed() {
		return false;
	}

	private void of_private_show_leaderboard_only_show() {
	}

	private void of_private_submit_score_all() {
	}

	public void OnStart(){
	}
	
	public void OnStop(){
	}

	public void onActivityResult(int requestCode, int resultCode,  Intent data) {
	}

	public void OnGoogleDialog(float dual,int type,Object dialog)
	{

	}



}
