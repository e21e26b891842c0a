/*
 * Gathers static device helpers: the telephony device id, a settable text value, and an MD5 hex
 * digest. The Context comes from RRCardApp, so these calls need the application set up first. The
 * private constructor prevents instances.
 */
package br.net.ps.rrcard.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import br.net.ps.rrcard.RRCardApp;

import java.security.MessageDigest;

public class Dispositivo {
    private static String anoRRcard="RR CARD";
    private Dispositivo() {
       //apenas um construtor privado para evitar apelacoes
    }
    //CODIGO DO IMEI
    public static  String getId(){
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String deviceID = tm.getDeviceId();
        return deviceID;
    }

    public static String getAnoRRcard(){
        return anoRRcard;
    }
    /**
     * Returns the value just stored, so the caller can assign and read in one step.
     */
    public static String setAnoRRcard(String msg){
        anoRRcard=msg;
        return anoRRcard;
    }

    private static Context getContext(){
        return RRCardApp.getContext();
    }
    private static Activity getActivity(){
        return (Activity)RRCardApp.getContext();
    }
    /**
     * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, giving 32
     * characters for the 16-byte MD5 result. b&0xff turns a negative byte such as -1 into 255,
     * which prints as "ff". Any exception, including a null message, prints a stack trace and
     * returns null.
     */
    public static String getMd5(String message){
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");  
            byte[] hash = md.digest(message.getBytes("UTF-8"));
            //converting byte array to Hexadecimal String  
            StringBuilder sb = new StringBuilder(2*hash.length);  
            for(byte b : hash){  
                sb.append(String.format("%02x", b&0xff));  
            }  
            digest = sb.toString();  
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }
}
