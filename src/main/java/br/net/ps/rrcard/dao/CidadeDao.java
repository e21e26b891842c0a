/*
 * Maps Cidade objects to rows of the cidade table and back through Dao; ListAll returns only
 * stored rows, while ListWithAll also puts a catch-all entry in front.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;

import br.net.ps.rrcard.model.Cidade;

import java.util.ArrayList;
import java.util.List;

public class CidadeDao extends Dao<Cidade> {

	@Override
	protected ContentValues getContentValues(Cidade cidades) {
		ContentValues values = new ContentValues();
		values.put("id_cidade", cidades.getId());
		values.put("nome", cidades.getNome());
		return values;
	}

	@Override
	protected Cidade FillObject(Cursor cursor) {
		Cidade cidades = new Cidade();

		cidades.setId(cursor.getInt(cursor.getColumnIndex("id_cidade")));
		cidades.setNome(cursor.getString(cursor.getColumnIndex("nome")));

		return cidades;
	}

	@Override
	protected String getTable() {
		return "cidade";
	}

	@Override
	public List<Cidade> ListAll() {
		return super.ListAll();
	}

	@Override
	public void Inserir(List<Cidade> list) {
		super.Inserir(list);
	}

	@Override
	public void Erase() {
		super.Erase();
	}

	/**
	 * The stored rows keep whatever order the unordered query returns; the -1 id is the value
	 * EmpresaDao.Filtrar, and so getByCidade, treat as no city filter.
	 */
	public List<Cidade> ListWithAll() {
		List<Cidade> cidades = super.ListAll();
		List<Cidade> list = new ArrayList<Cidade>();
		list.add(new Cidade(-1, "TODOS"));
		for (Cidade cidade: cidades){
			list.add(cidade);
		}
		return list;
	}
}
