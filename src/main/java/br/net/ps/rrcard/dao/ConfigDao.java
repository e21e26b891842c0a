/*
 * Keeps a row in the config table holding versao, data, hora and five id columns. Saving clears
 * the table before inserting, and getConfig reads a row back, yielding null while nothing has been
 * saved.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;

import br.net.ps.rrcard.model.Config;

import java.util.List;

public class ConfigDao extends Dao<Config> {

	@Override
	protected ContentValues getContentValues(Config itens) {
		ContentValues values = new ContentValues();
		values.put("versao", itens.getVersao());
		values.put("data", itens.getData());
		values.put("hora", itens.getHora());
		values.put("id_loja", itens.getId_loja());
		values.put("id_cinema", itens.getId_cinema());
		values.put("id_promocao", itens.getId_promocao());
		values.put("id_sorteio", itens.getId_sorteio());
		values.put("id_relampago", itens.getId_relampago());
		return values;
	}

	@Override
	protected Config FillObject(Cursor cursor) {
		Config itens = new Config();
		itens.setVersao(cursor.getInt(cursor.getColumnIndex("versao")));
		itens.setData(cursor.getString(cursor.getColumnIndex("data")));
		itens.setHora(cursor.getString(cursor.getColumnIndex("hora")));
		itens.setId_loja(cursor.getInt(cursor.getColumnIndex("id_loja")));
		itens.setId_cinema(cursor.getInt(cursor.getColumnIndex("id_cinema")));
		itens.setId_promocao(cursor.getInt(cursor.getColumnIndex("id_promocao")));
		itens.setId_sorteio(cursor.getInt(cursor.getColumnIndex("id_sorteio")));
		itens.setId_relampago(cursor.getInt(cursor.getColumnIndex("id_relampago")));

		return itens;
	}

	@Override
	protected String getTable() {
		return "config";
	}

	/**
	 * Erase runs first so that, after saving through this method, the table holds just this one
	 * row; Dao.Salvar's replace would leave other rows in place.
	 */
	@Override
	public void Salvar(Config itens) {
		super.Erase();
		super.Inserir(itens);
	}

	public Config getConfig() {
		// Sorted ascending by versao, so if several rows were present the lowest version is
		// returned; an empty table yields null, which callers must check.
		List<Config> list = super.ListAll("versao");
		return list.isEmpty() ? null : list.get(0);
	}

}
