package br.net.ps.rrcard.conexao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.net.ps.rrcard.RRCardApp;

public class SqliteConnection {
	
	
 	private static SQLiteDatabase sQLiteDatabase;
	
	/**
	 * Opens the database once, then returns the same handle on every later call until it is
	 * closed; the handle is MySqlHelper's shared one.
	 */
	public static SQLiteDatabase getInstancia(){
		if(sQLiteDatabase == null || !sQLiteDatabase.isOpen()){
			Context c = RRCardApp.getContext();
            MySqlHelper mySqlHelper = MySqlHelper.getInstance(c);
            sQLiteDatabase = mySqlHelper.getDb();
		}
		
		return sQLiteDatabase;
	}
}
