/*
 * Holds one process-wide SQLite handle. getInstance builds a MySqlHelper, whose constructor passes
 * the file name, the version and the Tabelas lists to DbHelper and opens the writable database
 * into the static db.
 */
package br.net.ps.rrcard.conexao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class MySqlHelper {

    private final static  String NOME_BANCO="RRCARD.db";
    private final static  int VERSAO = 6;

    private static final String[] DATABASE_TABLES = Tabelas.getNomeTabela();
    
    private static final String[] DATABASE_TABELAS_REMOVIDAS = new String[0];

    private static final String[] DATABASE_CREATE = Tabelas.getTabelas();

    private DbHelper dbHelper;

    private static MySqlHelper banco = null;

    /**
     * Because this field is static, each new instance's constructor replaces the handle that every
     * getDb caller receives.
     */
    private static SQLiteDatabase db = null;

    public MySqlHelper(Context context) {
        dbHelper = new DbHelper(context, NOME_BANCO, VERSAO, DATABASE_TABLES, DATABASE_CREATE , DATABASE_TABELAS_REMOVIDAS);
        db = dbHelper.getWritableDatabase();
    }

    public synchronized static MySqlHelper getInstance(Context context) {
        // banco is tested first, so db is never read before the first construction; once fechar
        // has closed db, the next call builds a new helper and reopens the database.
        if (banco == null || !db.isOpen()) {
            banco = new MySqlHelper(context);
        }
        return banco;
    }

    public synchronized boolean isOpen() {
        return db != null && db.isOpen();
    }

    public synchronized void fechar() {
        if (dbHelper != null) {
            dbHelper.close();
        }

        if (db != null) {
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    
	public synchronized SQLiteDatabase getDb() {
		return db;
	}
}
