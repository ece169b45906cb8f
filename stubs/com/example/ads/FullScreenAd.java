/*
 * Stand-in for a full-screen ad network (the game's files name none). It loads and shows no
 * real ad: show() only counts the showing in `shownCount`.
 */
package com.example.ads;

import android.content.Context;

public class FullScreenAd
{
	private boolean loaded;
	public int shownCount;

	public FullScreenAd(Context context)
	{
	}

	public void load()
	{
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		loaded = false;
		shownCount++;
	}
}
