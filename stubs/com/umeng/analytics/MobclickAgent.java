/*
 * Stand-in for Umeng's analytics SDK, which the registries do not serve. It sends nothing:
 * it keeps each event it is given in `events`, so that a test can read it.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent
{
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	public static void onEventValue(Context context, String id, Map<String, String> map, int value)
	{
		events.add(id + " " + map + " " + value);
	}
}
