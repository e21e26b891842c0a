/*
 * Schedules a repeating wake-up alarm that starts a service from a given intent.
 */
package br.net.ps.rrcard.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmUtil {
    private static final String TAG = "AlamManager";
    /**
     * inits is a wall-clock time in milliseconds, because RTC_WAKEUP is used, and the alarm wakes
     * the device. Request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for an
     * equal intent, so a second call replaces the earlier alarm. Inexact repeating lets the system
     * shift each firing.
     */
    public static void alarmRepedindo(Context c, Intent i,long inits,long intevalo) {
        PendingIntent p = PendingIntent.getService(c, 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarme = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);

        alarme.setInexactRepeating(AlarmManager.RTC_WAKEUP,inits ,intevalo, p);

        Log.d(TAG, "Agendado Com Sucesso!!!");

    }
}
