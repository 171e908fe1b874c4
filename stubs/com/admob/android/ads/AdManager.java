// Stand-in for the old AdMob SDK's AdManager: there is no ad network here to send the publisher
// id to, so setting it does nothing.
package com.admob.android.ads;

public class AdManager {
	public static void setPublisherId(String id) {
	}
}
