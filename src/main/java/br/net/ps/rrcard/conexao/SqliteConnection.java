package br.net.ps.rrcard.conexao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.net.ps.rrcard.RRCardApp;

public class SqliteConnection {
	
	
 	private static SQLiteDatabase sQLiteDatabase;
	
	/**
	 * Opens the database once, then returns the same handle on every later call.
	 */
	public static SQLiteDatabase getInstancia(){
		if(sQLiteDatabase == null){
			Context c = RRCardApp.getContext();
            MySqlHelper mySqlHelper = new MySqlHelper(c);
            sQLiteDatabase = mySqlHelper.getDb();
		}
		
		return sQLiteDatabase;
	}
}
