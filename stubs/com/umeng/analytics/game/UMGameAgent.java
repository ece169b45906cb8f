/*
 * Stand-in for Umeng's game analytics SDK, which the registries do not serve. It sends nothing:
 * it keeps each event it is given in `events`, so that a test can read it.
 */
package com.umeng.analytics.game;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMGameAgent
{
	public static final List<String> events = new CopyOnWriteArrayList<String>();

	public static void startLevel(String level)
	{
		events.add("startLevel " + level);
	}

	public static void failLevel(String level)
	{
		events.add("failLevel " + level);
	}

	public static void finishLevel(String level)
	{
		events.add("finishLevel " + level);
	}

	public static void buy(String item, int amount, double price)
	{
		events.add("buy " + item + " " + amount + " " + price);
	}

	public static void use(String item, int amount, double price)
	{
		events.add("use " + item + " " + amount + " " + price);
	}

	public static void pay(double money, double coin, int source)
	{
		events.add("pay " + money + " " + coin + " " + source);
	}
}
