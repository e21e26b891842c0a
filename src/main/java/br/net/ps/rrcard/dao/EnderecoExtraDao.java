/*
 * Maps companies' extra addresses to the endereco_extra table and back. TratarEndereco gathers the
 * addresses held by a list of companies, stamps each with its company's id and bulk-inserts them,
 * while getListById reads them back for EmpresaDao when a company is loaded. Rows are tied to a
 * company only through id_empresa.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;

import br.net.ps.rrcard.model.Coordenadas;
import br.net.ps.rrcard.model.Empresa;
import br.net.ps.rrcard.model.EnderecoExtra;

import java.util.ArrayList;
import java.util.List;

public class EnderecoExtraDao extends Dao<EnderecoExtra> {

	/**
	 * getCoordenadas must not be null, since lat and lng are read from it.
	 */
	@Override
	protected ContentValues getContentValues(EnderecoExtra end) {
		ContentValues values = new ContentValues();
		values.put("id_empresa", end.getId_empresa());
		values.put("descricaoEndereco", end.getDescricaoEndereco());
		values.put("endereco", end.getEndereco());
		values.put("complemento", end.getComplemento());
		values.put("bairro", end.getBairro());
		values.put("cidade", end.getCidade());
		values.put("uf", end.getUf());
		values.put("lat", end.getCoordenadas().getLat());
		values.put("lng", end.getCoordenadas().getLng());
		return values;
	} 
	/**
	 * The list must not be null; companies whose address list is null are skipped. Each address
	 * gets its company's id set in place, so the caller's objects change too.
	 */
	public void TratarEndereco(List<Empresa> list) {
		List<EnderecoExtra> endExtras = new ArrayList<EnderecoExtra>();
		
		for (Empresa empresa : list) {
			if(empresa.getEnderecosExtras() != null){
				for (EnderecoExtra enderecoExtra : empresa.getEnderecosExtras()) {
					enderecoExtra.setId_empresa(empresa.getId());
					endExtras.add(enderecoExtra);
				}
			}
			
		}
		// All addresses go out through Dao.Inserir's batched REPLACE; an empty list returns early
		// there.
		Inserir(endExtras);
		
	}
	/**
	 * Reads columns by name, matching the column list both raw queries below select.
	 */
	@Override
	protected EnderecoExtra FillObject(Cursor cursor) {
		EnderecoExtra ende = new EnderecoExtra();
		Coordenadas coordenadas = new Coordenadas();
		
		ende.setId_empresa(cursor.getInt(cursor.getColumnIndex("id_empresa")));
		ende.setDescricaoEndereco(cursor.getString(cursor.getColumnIndex("descricaoEndereco")));
		ende.setEndereco(cursor.getString(cursor.getColumnIndex("endereco")));
		ende.setComplemento(cursor.getString(cursor.getColumnIndex("complemento")));
		ende.setBairro(cursor.getString(cursor.getColumnIndex("bairro")));
		ende.setCidade(cursor.getString(cursor.getColumnIndex("cidade")));
		ende.setUf(cursor.getString(cursor.getColumnIndex("uf")));
		String lat = cursor.getString(cursor.getColumnIndex("lat"));
		String lng = cursor.getString(cursor.getColumnIndex("lng"));
		coordenadas.setLat(lat);
		coordenadas.setLng(lng);
		ende.setCoordenadas(coordenadas);
		return ende;
	}

	@Override
	protected String getTable() {
		return "endereco_extra";
	}

	@Override
	public List<EnderecoExtra> ListAll() {
		return super.ListAll("nome");
	}

	@Override
	public void Inserir(List<EnderecoExtra> list) {
		super.Inserir(list);
	}

	@Override
	public void Erase() {
		super.Erase();
	}
	
	@Override
	public List<EnderecoExtra> ListAll(String selection, String[] selectionArgs, String orderBy) {
		return super.ListAll(selection, selectionArgs, orderBy);
	}

	/**
	 * Returns only the first address found for the company, or null when it has none; getListById
	 * returns them all.
	 */
	public EnderecoExtra getById(int empresa){
		String[] params = new String[] { String.valueOf(empresa) };
		StringBuilder sqlEndereco = new StringBuilder();
		
		sqlEndereco.append("SELECT ")
		          .append("  endereco_extra.id_empresa,")
		          .append("  endereco_extra.descricaoEndereco,")
		          .append("  endereco_extra.endereco,")
		          .append("  endereco_extra.complemento,")
		          .append("  endereco_extra.bairro,")
		          .append("  endereco_extra.cidade,")
		          .append("  endereco_extra.uf,")
		          .append("  endereco_extra.lat,")
		          .append("  endereco_extra.lng")
		          .append(" FROM ")
		          .append("  endereco_extra ")
		          .append("WHERE endereco_extra.id_empresa = ?");

		Cursor cEnderecoExtra = getDatabase().rawQuery(sqlEndereco.toString(), params);
		EnderecoExtra endereco = cursorToObject(cEnderecoExtra);
		return endereco;
	}
	
	/**
	 * Gives an empty list for a company without extra addresses; EmpresaDao.FillObject calls this
	 * for every company it loads.
	 */
	public List<EnderecoExtra> getListById(int empresa){
		String[] params = new String[] { String.valueOf(empresa) };
		StringBuilder sqlEndereco = new StringBuilder();

		sqlEndereco.append("SELECT ")
				.append("  endereco_extra.id_empresa,")
				.append("  endereco_extra.descricaoEndereco,")
				.append("  endereco_extra.endereco,")
				.append("  endereco_extra.complemento,")
				.append("  endereco_extra.bairro,")
				.append("  endereco_extra.cidade,")
				.append("  endereco_extra.uf,")
				.append("  endereco_extra.lat,")
				.append("  endereco_extra.lng")
				.append(" FROM ")
				.append("  endereco_extra ")
				.append("WHERE endereco_extra.id_empresa = ?");

		Cursor cEnderecoExtra = getDatabase().rawQuery(sqlEndereco.toString(), params);
		return cursorToList(cEnderecoExtra);
	}
	
}
