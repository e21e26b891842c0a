/*
 * Both public checks share isConnected, which asks ConnectivityManager for the active network and
 * compares its type; with Wifi active, isConnectedMobile is false even if mobile data is also up.
 */
package br.net.ps.rrcard.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the active network is connected and of the given kind.
 */
public class TipoConexao {

	public static boolean isConnectedMobile(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	public static boolean isConnectedWifi(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	private static boolean isConnected(Context context, int tipo) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, and the null check then makes the result false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == tipo;
	}
}
