/*
 * Maps Empresa objects to the empresa table and back, and loading each company also fetches its
 * extra addresses through EnderecoExtraDao, one query per row. Filtrar builds a SELECT whose joins
 * and conditions depend on which filters are set, with -1 meaning an id filter is off, and always
 * matches the name with LIKE. getById and getByCidade are thin entry points over raw SQL and
 * Filtrar.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;

import br.net.ps.rrcard.model.Coordenadas;
import br.net.ps.rrcard.model.Empresa;
import br.net.ps.rrcard.model.EnderecoExtra;

import java.util.ArrayList;
import java.util.List;

public class EmpresaDao extends Dao<Empresa> {

	/**
	 * getCoordenadas must not be null, since lat and lng are read from it; getCidade is stored as
	 * id_cidade.
	 */
	@Override
	protected ContentValues getContentValues(Empresa empresa) {
		ContentValues values = new ContentValues();
		values.put("id_empresa", empresa.getId());
		values.put("nome", empresa.getNome());
		values.put("bairro", empresa.getBairro());
		values.put("id_cidade", empresa.getCidade());
		values.put("endereco", empresa.getEndereco());
		values.put("telefone", empresa.getTelefone());
		values.put("descricao", empresa.getDescricao());
		values.put("lat", empresa.getCoordenadas().getLat());
		values.put("lng", empresa.getCoordenadas().getLng());
		values.put("logo", empresa.getLogo());
		return values;
	} 

	/**
	 * Columns are looked up by name, so any query feeding this must select every column read here;
	 * getById and Filtrar list them explicitly, id_atividade included though it is not read.
	 */
	@Override
	protected Empresa FillObject(Cursor cursor) {
		Empresa empresa = new Empresa();
 
		Coordenadas coordenadas = new Coordenadas();
		List<EnderecoExtra> enExtra = new ArrayList<EnderecoExtra>();
		
		empresa.setId(cursor.getInt(cursor.getColumnIndex("id_empresa")));
		empresa.setNome(cursor.getString(cursor.getColumnIndex("nome")));
		empresa.setBairro(cursor.getString(cursor.getColumnIndex("bairro")));
		empresa.setCidade(cursor.getInt(cursor.getColumnIndex("id_cidade")));
		empresa.setEndereco(cursor.getString(cursor.getColumnIndex("endereco")));
		empresa.setTelefone(cursor.getString(cursor.getColumnIndex("telefone")));
		empresa.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
		String lat = cursor.getString(cursor.getColumnIndex("lat"));
		String lng = cursor.getString(cursor.getColumnIndex("lng"));
		coordenadas.setLat(lat);
		coordenadas.setLng(lng);
		empresa.setCoordenadas(coordenadas);
		empresa.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
		empresa.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
		//List pega da table enderecoextra
		enExtra = new EnderecoExtraDao().getListById(empresa.getId());
		empresa.setEnderecosExtras(enExtra);

		
		return empresa;
	}

	@Override
	protected String getTable() {
		return "empresa";
	}

	@Override
	public List<Empresa> ListAll() {
		// Rows come back sorted by name.
		return super.ListAll("nome");
	}

	@Override
	public void Inserir(List<Empresa> list) {
		super.Inserir(list);
	}

	@Override
	public void Erase() {
		super.Erase();
	}
	
	@Override
	public List<Empresa> ListAll(String selection, String[] selectionArgs, String orderBy) {
		return super.ListAll(selection, selectionArgs, orderBy);
	}

	/**
	 * An int argument picks this overload over Dao.getById(Integer), which would look for a codigo
	 * column; returns null when no company has that id.
	 */
	public Empresa getById(int empresa){
		String[] params = new String[] { String.valueOf(empresa) };
		StringBuilder sqlEmpresa = new StringBuilder();
		
		sqlEmpresa.append("SELECT ")
		          .append("  empresa.id_empresa,")
		          .append("  empresa.nome,")
		          .append("  empresa.endereco,")
		          .append("  empresa.bairro,")
		          .append("  empresa.id_cidade,")
		          .append("  empresa.id_atividade,")
		          .append("  empresa.telefone,")
		          .append("  empresa.descricao,")
		          .append("  empresa.logo,")
		          .append("  empresa.lat,")
		          .append("  empresa.lng")
		          .append(" FROM ")
		          .append("  empresa ")
		          .append("WHERE empresa.id_empresa = ?");

		Cursor cEmpresa = getDatabase().rawQuery(sqlEmpresa.toString(), params);
		return cursorToObject(cEmpresa);
	}
	
	public List<Empresa> Filtrar(int idAtividade, String nome, int idCidade) {
		List<String> parametros = new ArrayList<String>();
		
		StringBuilder sqlEmpresa = new StringBuilder();
        sqlEmpresa.append("SELECT ")
                  .append("  empresa.id_empresa,")
                  .append("  empresa.nome,")
                  .append("  empresa.endereco,")
                  .append("  empresa.bairro,")
                  .append("  empresa.id_cidade,")
                  .append("  empresa.id_atividade,")
                  .append("  empresa.telefone,")
                  .append("  empresa.descricao,")
                  .append("  empresa.logo,")
                  .append("  empresa.lat,")
                  .append("  empresa.lng")
                  .append(" FROM ")
                  .append("  empresa ");

        // The cidade join only keeps companies whose id_cidade exists in cidade; it is added only
        // when a city is chosen.
        if (idCidade != -1) {
            sqlEmpresa
                      .append("  INNER JOIN cidade ")
                      .append("    ON cidade.id_cidade = empresa.id_cidade ");
        }

        // Activities go through the junction table, so a company is matched by any one of its
        // activities.
        if (idAtividade != -1) {
            sqlEmpresa
                      .append("  INNER JOIN Empresa_has_atividade ")
                      .append("    ON Empresa_has_atividade.id_empresa = empresa.id_empresa ")
                      .append("  INNER JOIN atividade ")
                      .append("    ON Empresa_has_atividade.id_atividade = atividade.id_atividade ");
        }

		// WHERE is always followed by at least the LIKE condition, so each appended AND has a
		// right-hand side.
		sqlEmpresa.append(" WHERE ");
		
		if (idAtividade != -1) {
		    sqlEmpresa.append("atividade.id_atividade = ? AND ");
		    parametros.add(String.valueOf(idAtividade));
		}
		
		if (idCidade != -1) {
		    sqlEmpresa.append("cidade.id_cidade = ? AND ");
		    parametros.add(String.valueOf(idCidade));
		}

		sqlEmpresa
		    .append("empresa.nome LIKE ? ")
		    .append("ORDER BY empresa.nome ");

		// Arguments are added in the same order as the placeholders: activity, city, name.
		// Example: Filtrar(3, "bar", -1) joins the activity tables, filters atividade.id_atividade
		// = ? AND empresa.nome LIKE ? and binds ["3", "%bar%"].
		parametros.add("%" + nome + "%");

		Cursor cEmpresa = getDatabase().rawQuery(sqlEmpresa.toString(), parametros.toArray(new String[parametros.size()]));
		List<Empresa> empresas = cursorToList(cEmpresa);
		return empresas;
	}
	
	public List<Empresa> getByCidade(int cidade) {
		// An empty name makes the pattern %%, which matches every non-null name, so only the city
		// restricts the result; -1 lists all companies.
		return Filtrar(-1, "", cidade);
	}
}
