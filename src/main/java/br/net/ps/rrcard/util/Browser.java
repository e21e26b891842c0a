package br.net.ps.rrcard.util;

import android.content.Intent;
import android.net.Uri;

import br.net.ps.rrcard.RRCardApp;

public class Browser {
	/**
	 * Opens url in the browser, as a new task of the application's context.
	 */
	public static void OpenLink(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		RRCardApp.getContext().startActivity(intent);
	}
}
