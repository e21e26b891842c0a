/*
 * Fills the junction table linking companies to activities, turning each company's dash-separated
 * activity string into one row per id and writing them all in one bulk call.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import br.net.ps.rrcard.model.Empresa;
import br.net.ps.rrcard.model.EmpresaHasAtividade;

import java.util.ArrayList;
import java.util.List;

public class EmpresaHasAtividadeDao extends Dao<EmpresaHasAtividade> {

	@Override
	protected ContentValues getContentValues(EmpresaHasAtividade eha) {
		ContentValues values = new ContentValues();
		values.put("id_empresa", eha.getIdEmpresa());
		values.put("id_atividade", eha.getIdAtividade());
		return values;
	}

	@Override
	protected EmpresaHasAtividade FillObject(Cursor cursor) {
		EmpresaHasAtividade eha = new EmpresaHasAtividade();
		eha.setIdAtividade(cursor.getInt(cursor.getColumnIndex("id_atividade")));
		eha.setIdEmpresa(cursor.getInt(cursor.getColumnIndex("id_empresa")));
		return eha;
	}
	

	@Override
	protected String getTable() {
		return "Empresa_has_atividade";
	}


	public void TratarAtividades(List<Empresa> list) {
		if(list != null){
			List<EmpresaHasAtividade> l = new ArrayList<EmpresaHasAtividade>();
			for (Empresa e: list){
				// Example: "2-5-9" for company 4 gives rows (4,2), (4,5) and (4,9); getAtividade
				// must not be null.
				String[] ids = e.getAtividade().split("-");

				for (String string : ids) {
					try {
						l.add(new EmpresaHasAtividade(e.getId(), Integer.parseInt(string)));
					} catch (NumberFormatException ex) {
						Log.e("TratarAtividades", "Empresa: "+e.getNome());
					}
				}

			}
			// An empty result returns early inside Dao.Inserir.
			Inserir(l);
		}
		
	}

	@Override
	public void Erase() {
		super.Erase();
	}
}
