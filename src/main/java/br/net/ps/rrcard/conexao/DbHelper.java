package br.net.ps.rrcard.conexao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables of Tabelas; a new version drops every table it names and creates them
 * again, empty until the next full update.
 */
public class DbHelper extends SQLiteOpenHelper {

	private final String[] tabelas;
	private final String[] create;
	private final String[] removidas;

	public DbHelper(Context context, String nome, int versao, String[] tabelas, String[] create,
			String[] removidas) {
		super(context, nome, null, versao);
		this.tabelas = tabelas;
		this.create = create;
		this.removidas = removidas;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : create) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int antiga, int nova) {
		for (String tabela : tabelas) {
			db.execSQL("DROP TABLE IF EXISTS " + tabela);
		}
		for (String tabela : removidas) {
			db.execSQL("DROP TABLE IF EXISTS " + tabela);
		}
		onCreate(db);
	}
}
