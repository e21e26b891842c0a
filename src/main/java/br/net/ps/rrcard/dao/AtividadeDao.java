/*
 * Maps Atividade objects to rows of the atividade table and back, leaving the SQL to Dao; its
 * listing adds a catch-all entry ahead of the stored rows.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;

import br.net.ps.rrcard.model.Atividade;

import java.util.ArrayList;
import java.util.List;

public class AtividadeDao extends Dao<Atividade> {

	@Override
	protected ContentValues getContentValues(Atividade atividades) {
		ContentValues values = new ContentValues();
		values.put("id_atividade", atividades.getId());
		values.put("atividade", atividades.getNome());
		return values;
	}

	@Override
	protected Atividade FillObject(Cursor cursor) {
		
		Atividade atividades = new Atividade();
		atividades.setId(cursor.getInt(cursor.getColumnIndex("id_atividade")));
		atividades.setNome(cursor.getString(cursor.getColumnIndex("atividade")));
		return atividades;
	}

	@Override
	protected String getTable() {
		return "atividade";
	}

	@Override
	public List<Atividade> ListAll() {
		// Stored rows come back sorted by the atividade name column.
		List<Atividade> atividades = super.ListAll("atividade");
		List<Atividade> list = new ArrayList<Atividade>();
		// Id -1 is the value EmpresaDao.Filtrar treats as no activity filter, so this entry stays
		// first, ahead of the sorted rows.
		list.add(new Atividade(-1, "TODOS"));
		for (Atividade atividade: atividades){
			list.add(atividade);
		}
		return list;
	}


	@Override
	public void Inserir(List<Atividade> list) {
		super.Inserir(list);
	}

	@Override
	public void Erase() {
		super.Erase();
	}
}
