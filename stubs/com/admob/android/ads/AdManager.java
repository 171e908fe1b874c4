// Stand-in for the old AdMob SDK's AdManager: there is no ad network here, so it only keeps the
// publisher id that the app sets.
package com.admob.android.ads;

public class AdManager {
	private static String publisherId;

	public static void setPublisherId(String id) {
		publisherId = id;
	}
}
