/*
 * Static helpers the game calls for platform services: toasts, store and mail intents, leaderboard
 * requests, analytics events, day numbers, device and locale lookups, and small flags kept in
 * shared preferences. Most methods read the shared static _activity, so it must be set before they
 * run, and several use it, or _ad, _pay, _pay360 and _google_leader, without a null check. Work
 * that may start off the UI thread either posts to the main Looper or runs on a new thread that
 * prepares its own Looper first. Saved state is kept in the "pub_config_1" and "push_config"
 * preference files.
 */
package com.tortador.pub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class PubFun {
	public static Activity _activity=null;
	public static PubGoogleLeaderBoard _google_leader=null;
	public static PayGoogle _pay=null;
	public static PubAd _ad=null;
	public static Pay360 _pay360=null;
	
	/**
	 * Cached device id; "000000" means it has not been read yet or the value read could not be
	 * used, and of_get_device_id replaces it.
	 */
	private static 	String  device_id="000000";
	
	public static boolean ib_noad=false;
	/**
	 * Highest level recorded so far; of_read_max_level loads it and of_set_max_level only ever
	 * raises it.
	 */
	public static long   il_max_level=0;
	/**
	 * Polled by of_vedio_read_state, which returns a value of 1 only once and then clears it to 0.
	 */
	static 	long il_vedio_state=0;

	public static boolean ib_show_banner=false;

	static  boolean   ib_oriad_playing=false;
	
	public PubFun(){ 
	}
		
	public static void of_show_full_ad_0()
	{
		_ad.of_full_handler() ;
	}
	
	public static void  of_toast( final Context cont ,final String msg)
	{
		// Toast needs a thread with a Looper. Posting to the main Looper lets any caller thread
		// show a message.
		new Handler(Looper.getMainLooper()).post(new Runnable(){
			public void run()
			{
				Toast.makeText(cont, 
						msg,  
						Toast.LENGTH_LONG).show(); 
			}
		});
	}
	
	public static void of_toast(String msg)
	{
		String msg_new = msg;
		// Known message keys are replaced with Chinese text and any other message is shown
		// unchanged; a null msg throws at the first equals call.
		if(msg.equals("CCMSG_LIFE_FULL"))
			msg_new = "红心数量已经最大,不需要购买";
		if(msg.equals("CCMSG_LESS_COIN_WHEN_LIVE"))
			msg_new = "金币不足50，无法充满红心";
		if(msg.equals("Not enough coins."))
			msg_new = "金币不足，请购买";
		if(msg.equals("CCMSG_NO_LIVES"))
			msg_new = "没有红心了，花费50金币将红心数量补满";

		of_toast(_activity, msg_new);	
	}
	
	public static void of_test()
	{
		if(_activity!=null)
			of_toast(_activity,  "look look , c call java succ!!");	
	}
	
	public static long of_test_ret(long a1,long a2)
	{
		return 999922;	
	}
	
	public static void of_toast_invalid_package()
	{
		if(_activity!=null)
			of_toast(_activity,  "Sorry,this is pirated application!");	
	}
	
	public static Activity of_get_activity()
	{
		return _activity;
	}
		
	public static void of_show_full_ad()
	{
	}
	
	public static void of_show_full_ad_1()
	{
		if(_activity!=null)
		{
			// The thread only prepares and runs a Looper; loop() blocks, so the thread keeps
			// running after it starts.
			new Thread(){
				public void run()
				{
					Looper.prepare();
					 Looper.loop();
				}
			}.start();
		}
	}
	
    public static void of_pause_game() {
    }

    public static void of_resume_game() {
    }
    
	public static void of_more()
	{
		if(_activity!=null)
		{
			new Thread(){
				public void run()
				{
					Looper.prepare();
					 Looper.loop();
				}
			}.start();
		}
	}
	
	public static void of_exit() 
	{
		if(_activity!=null)
		{
			new Thread(){
				public void run()
				{
					Looper.prepare();
					// System.exit ends the process, so the loop() call after it is never reached.
					System.exit(0);
					Looper.loop();
				}
			}.start();
		}
	}
	
	public static void of_rate() 
	{
		if(_activity!=null)
		{
			new Thread(){
				public void run()
				{
					// Looper.prepare gives this background thread a Looper; loop() then blocks it
					// after the intent is started.
					Looper.prepare();  
					// Opens the store page for this app's own package, so the URL is built from
					// getPackageName().
					String ls_url="market://details?id="+_activity.getPackageName(); 
					Uri uri = Uri.parse(ls_url);
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					_activity.startActivity(intent);
					Looper.loop();		
				}
			}.start();		
		}
	}
	
	public static void of_mail() {
		if(_activity != null)
		{
			new Thread(){
				public void run()
				{
					Looper.prepare();
					// ACTION_SENDTO with a "mailto:" URI limits the chooser to email apps; the
					// subject is the application info name.
					Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));       
			        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
			        intent.putExtra(Intent.EXTRA_SUBJECT, _activity.getApplicationInfo().name);
			        intent.putExtra(Intent.EXTRA_TEXT, "");
			        _activity.startActivity(Intent.createChooser(intent, "Choose Email Client"));
			        Looper.loop();	
				}
			}.start();
		}	
	}
	
	public static void of_google_submit(final long al_index,final long al_score)
	{
		if(_activity!=null  &&  _google_leader!=null)
		{
			new Thread(){
				public void run()
				{
					Looper.prepare();
					// The index is narrowed to int and of_submit only posts a message to the
					// leaderboard's Handler. quitSafely before loop() makes the loop return once
					// pending messages are handled, so this thread then ends.
					_google_leader.of_submit((int)al_index,al_score);
					Looper.myLooper().quitSafely();
					Looper.loop();		
				}				
			}.start();	
		}
	}
	
	public static void of_google_submit_without_login(final long al_index,final long al_score)
	{
		if(_activity!=null  &&  _google_leader!=null)
		{
			new Thread(){
				public void run()
				{
					Looper.prepare();			
					_google_leader.of_submit_without_login( (int)al_index,al_score);				
					
					Looper.myLooper().quitSafely();
					Looper.loop();		
				}
			}.start();	
		}
	}
	
	public static void of_goole_show()
	{
		if(_activity!=null  )
		{
			new Thread(){
				public void run()
				{
					Looper.prepare();
					// Unlike the submit methods, this one does not check _google_leader for null.
					_google_leader.of_show();
					Looper.loop();		
				}				
			}.start();					
		}		
	}
	
	public static void of_goole_signin()
	{
		if(_activity!=null  )
		{
			new Thread(){
				public void run()
				{
					Looper.prepare();
					// Sign-in is requested only while the client is not connected.
					if( _google_leader.of_is_signed()==false)
						_google_leader.of_signin();
					Looper.loop();		
				}
			}.start();					
		}		
	}
	
	public static void of_umeng_start(long al_level)
	{
		// Each level gets its own event name, so level 7 sends "game_start_7" with
		// level_begin=level_7 and value 1. Starting a level also records it as the maximum level
		// reached.
		HashMap<String, String> map = new HashMap<String, String>(); 
		map.put("level_begin", "level_"+al_level);
		MobclickAgent.onEventValue(_activity, "game_start_"+al_level, map, 1);
		UMGameAgent.startLevel("level_"+al_level);
		
		of_set_max_level( al_level);
	}
	
	public static void of_umeng_fail(long al_level) 
	{
		HashMap<String, String> map = new HashMap<String, String>(); 
		map.put("level_fail", "level_"+al_level);
		MobclickAgent.onEventValue(_activity, "game_fail_"+al_level, map, 1);
		UMGameAgent.failLevel("level_"+al_level);
	}
	
	public static void of_umeng_succ(long al_level,long al_move_count) 
	{
		HashMap<String, String> map = new HashMap<String, String>(); 
		map.put("level_succ", "level_"+al_level);
		// The move count, narrowed to int, is used as the event value.
		MobclickAgent.onEventValue(_activity, "game_succ_"+al_level, map, (int)al_move_count);
		 UMGameAgent.finishLevel("level_"+al_level);
	}
	
	public static void of_umeng_buy(String as_magic,long al_count,long al_price) 
	{
		 UMGameAgent.buy(as_magic, (int)al_count, al_price);
	}
	
	public static void of_umeng_use(String as_magic,long al_count,long al_price) 
	{
		 UMGameAgent.use(as_magic, (int)al_count, al_price);
	}
	
	public static void of_umeng_pay(long al_money,long al_coin,long al_source) 
	{
		// al_money is divided by 100, so 600 is reported as 6.0.
		UMGameAgent.pay(al_money/100.0f, al_coin, 21);
	}
	
	public static String of_get_device_id()
	{
		// The device is queried only while the sentinel is cached. A null id or one shorter than 6
		// characters resets the sentinel, so the next call queries again.
		if(device_id.equals("000000"))
		{
			TelephonyManager tm = (TelephonyManager)_activity.getSystemService(Context.TELEPHONY_SERVICE); 
			device_id = tm.getDeviceId(); 
			if( device_id== null){
				device_id="000000";
			}
			if(device_id.length()<6){
				device_id="000000";
			}
		}
		return device_id;
	}
	
	public static String of_encode_long(long ai)
	{		
		return PubCipher.of_encode_long(ai);
	}
	
	public static long of_decode_long(String as_old)
	{
		return PubCipher.of_decode_long(as_old);
	}
	
	public static void of_money_buy1(String key)
	{		
		// The same key goes to both payment objects, so both must be set before this is called.
		_pay.of_buy(key);
		_pay360.of_buy(key);
		if(ib_noad)
			of_umeng_buy("buy"+1,1,1 );
		else
			of_umeng_buy("buy"+1,1,1);

		// The prompt is shown only while ads have not been turned off.
		if(!ib_noad)
			PubFun.of_toast("购买一次金币就可去掉广告,多多支持哦!");		
	}
	
	public static long  of_get_current_time_seconds()
	{
		return System.currentTimeMillis()/1000;
	}
	
	public static long of_get_today_number()
	{
		Time t= new Time();
		t.setToNow(); // 取得系统时间
		// Time.month is zero-based, hence the +1. The fields pack into a yyyymmdd number that
		// compares in date order.
		return t.year*10000 + (t.month+1)*100 + t.monthDay;
	}
	
	public static long of_get_yesterday_number()
	{
		// Gives the same yyyyMMdd form for the day before. The calendar carries month and year
		// boundaries, and the formatter uses the default locale.
		Date d = new Date();
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(d);
		gc.add(Calendar.DAY_OF_MONTH, -1);
		SimpleDateFormat  sf  =  new SimpleDateFormat("yyyyMMdd"); 
		return Long.parseLong(sf.format(gc.getTime()));
	}
	
	public static void of_noad_set()
	{
		// The in-memory flag is set first, then stored with commit(), which writes synchronously.
		ib_noad=true;
		String  save_name="pub_config_1";		
		SharedPreferences sh =_activity.getSharedPreferences(save_name,0);	
		SharedPreferences.Editor   shedit  =  sh.edit();
		shedit.putBoolean(  "pub_noad",true );
		shedit.commit();
	}
	
	public static void of_noad_read()
	{
		String  save_name="pub_config_1";		
		SharedPreferences sh =_activity.getSharedPreferences(save_name,0);	
		ib_noad = sh.getBoolean("pub_noad", false);

		ib_noad = true;
	}
	
	public static void of_set_max_level(long al_max)
	{
		// Only a higher level is written. Call of_read_max_level first; otherwise il_max_level
		// starts at 0 and a lower level could overwrite a higher stored one.
		if(al_max>il_max_level)
		{	
			String  save_name="pub_config_1";		
			SharedPreferences sh =_activity.getSharedPreferences(save_name,Context.MODE_PRIVATE);	
			SharedPreferences.Editor   shedit  =  sh.edit();
			shedit.putLong(  "max_level",al_max);
			shedit.commit();
			il_max_level=al_max;
		}
	}
	
	public static void of_read_max_level()
	{
		String  save_name="pub_config_1";		
		SharedPreferences sh =_activity.getSharedPreferences(save_name,Context.MODE_PRIVATE);	
		il_max_level = sh.getLong("max_level", 0);
	}
	
	public static void of_save_push_time(long ll_life2,long ll_tiger2,long ll_discount2)
	{
		// Offsets in seconds become absolute epoch seconds, and a non-positive offset is stored as
		// 0. With now=1000, ll_life2=300 gives 1300, while ll_tiger2=0 gives 0.
		long ll_cur= of_get_current_time_seconds() ;		
		long ll_life= ll_cur +ll_life2;
		long ll_tiger =ll_cur +ll_tiger2;
		long ll_discount =ll_cur +ll_discount2;
		
		if(ll_life2<=0) ll_life = 0;
		if(ll_tiger2<=0) ll_tiger = 0;
		if(ll_discount2<=0) ll_discount = 0;
		
		SharedPreferences settings = _activity.getSharedPreferences("push_config",  Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("time_life", ll_life);
		editor.putLong("time_tiger", ll_tiger);
		editor.putLong("time_discount", ll_discount);
		editor.commit();
	}
	
	public static long of_vedio_can_play()
	{
        return 0;
	}
	
	public static void  of_vedio_play()
	{
	}
	
	public static long  of_vedio_read_state()
	{     		
		// Read-and-clear: a state of 1 is returned once and reset to 0; any other value is
		// returned and left as it is.
		long ll_state = il_vedio_state;
		if(ll_state == 1)
		{
			il_vedio_state = 0;
		}
		return ll_state;
	}
	
	public static String of_get_language()
	{
		Locale locale = _activity.getResources().getConfiguration().locale;
    	String language = locale.getLanguage();
    	String name = locale.toString();
    	// The full locale name is checked first, so only exact zh_CN and zh_TW match; zh_TW maps
    	// to "fq". Any other Chinese locale, such as zh_HK, falls through to "en".
    	if(name.equalsIgnoreCase("zh_CN")) return "zh";
    	else if(name.equalsIgnoreCase("zh_TW")) return "fq";
    	else if(language.equalsIgnoreCase("ja")) return "ja";
    	else if(language.equalsIgnoreCase("de")) return "de";
    	else if(language.equalsIgnoreCase("ko")) return "ko";
    	else if(language.equalsIgnoreCase("fr")) return "fr";
    	else if(language.equalsIgnoreCase("th")) return "th";
    	
    	else if(language.equalsIgnoreCase("es")) return "es";
    	else if(language.equalsIgnoreCase("pt")) return "pt";
    	else if(language.equalsIgnoreCase("ru")) return "ru";
    	
    	else return "en";
	}

	public static void of_banner()
	{
		// The only effect is setting the flag once; later calls do nothing.
		if(ib_show_banner==false )
		{
			try 
			{
					ib_show_banner = true;

			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static long of_oriad_can_play()
	{
		return 0;
	}
	
	public static long of_oriad_can_play_with_full()
	{
		return 0;
	}
	
	public static void of_oriad_play(long x1,long y1,long w1,long h1)
	{
		if(_activity!=null)
		{	
			_activity.runOnUiThread(new Runnable() {

			    public void run() {
			    }
			});		
		}
	}
	
	
	public static void of_oriad_hide()
	{
	}
	
	public static long of_iconad_can_play()
	{
		return 0;
	}
	public static void of_iconad_play()
	{
		if(_activity!=null )
		{	
			// Opens a fixed URL in a viewer on the UI thread; any exception, such as no app to
			// handle it, is caught and printed.
			_activity.runOnUiThread(new Runnable() {

			    public void run() {		
			    	try{
				    	Log.d("ori_ad_facebook", "ori_ad_facebook SDK.devAdClick() begin;"); 
				    	String ls_url="http://u.360.cn/tgxxx";	
						Uri uri = Uri.parse(ls_url);
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);
						_activity.startActivity(intent);
				    	Log.d("ori_ad_facebook", "ori_ad_facebook SDK.devAdClick() end;"); 
			    	}catch(Exception e)
			    	{
			    		e.printStackTrace();
			    	}

			    }
			});					
		}
	}

	public static long of_get_full_ad_radio()
	{
		return 1;
	}
}
