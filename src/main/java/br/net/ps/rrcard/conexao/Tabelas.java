/*
 * Supplies the schema for the local SQLite database as two string arrays: getNomeTabela returns
 * table names and getTabelas returns one CREATE TABLE IF NOT EXISTS statement per table, and
 * MySqlHelper reads both into its static fields. Each call rebuilds its result through the shared
 * static builder, list and array fields, so every returned array is new and earlier results are
 * not touched.
 */
package br.net.ps.rrcard.conexao;

import java.util.ArrayList;
import java.util.List;

public class Tabelas {

	/**
	 * Scratch state reused by both methods; each method reassigns builder and listString before
	 * using them, so no value carries over from an earlier call.
	 */
	private static StringBuilder builder;
	private static String s[] = new String[0];
	private static List<String> listString;
	
	
	/**
	 * Returns the names in insertion order with any repeats kept, since the list is copied exactly
	 * as built.
	 */
	public static String[] getNomeTabela(){
		listString = new ArrayList<String>();
		listString.add("empresa");
		listString.add("empresa_foto");
		listString.add("cinema");
		listString.add("promocao");
		listString.add("sorteio");
		listString.add("cidade");
		listString.add("atividade");
		listString.add("config");
		listString.add("empresa_has_atividade");
		listString.add("filme_has_cidade");
		listString.add("promocao_has_cidade");
		listString.add("sorteio_has_cidade");
		listString.add("params");
		listString.add("empresa");
		listString.add("endereco_extra");
		
		// The array is sized from the list, so adding a name needs only another add call above;
		// the loop then copies index for index.
		s = new String[listString.size()];
		
		for (int i = 0; i < s.length; i++) {
			s[i] = listString.get(i);
		}
  		
		return s;
	}
	
	
	/**
	 * Builds the statements in a fixed order; SQLite accepts the single-quoted names in these
	 * statements as identifiers.
	 */
	public static String[] getTabelas(){
		listString = new ArrayList<String>();
		
		// Montagem da tabela empresa
		builder = new StringBuilder();
		// IF NOT EXISTS makes each statement do nothing on a database that already has the table,
		// so editing columns here does not change tables that were already created.
		builder.append("CREATE TABLE IF NOT EXISTS 'empresa' (");
		builder.append("'id_empresa'  INTEGER,");
		builder.append("'nome'  TEXT,");
		builder.append("'endereco'  TEXT,");
		builder.append("'bairro'  TEXT,");
		builder.append("'id_cidade'  INTEGER,");
		builder.append("'id_atividade'  INTEGER,");
		builder.append("'telefone'  TEXT,");
		builder.append("'descricao'  TEXT,");
		builder.append("'lat'  TEXT,");
		builder.append("'lng'  TEXT,");
		builder.append("'logo' BLOB,");
		// A single-column primary key on a column declared INTEGER makes id_empresa an alias of
		// the SQLite rowid, so inserting a null id gets the next number assigned, for example 8
		// when the highest is 7.
		builder.append("PRIMARY KEY ('id_empresa')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela empresa_foto
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'empresa_foto' (");
		builder.append("'id_empresa'  INTEGER,");
		builder.append("'img'  TEXT,");
		// The composite key lets one company have many photos but rejects the same (id_empresa,
		// img) pair twice; composite keys do not alias the rowid.
		builder.append("PRIMARY KEY ('id_empresa','img')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela cinema
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'cinema' (");
		builder.append("'id_filme'  INTEGER,");
		builder.append("'nome'  TEXT,");
		builder.append("'link'  TEXT,");
		builder.append("'cartaz' BLOB,");
		builder.append("'horario'  TEXT,");
		builder.append("PRIMARY KEY ('id_filme')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela promocao
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'promocao' (");
		builder.append("'id_promocao'  INTEGER,");
		builder.append("'id_empresa'  INTEGER,");
		builder.append("'id_cidade'  INTEGER,");
		builder.append("'titulo'  TEXT,");
		builder.append("'regulamento'  TEXT,");
		builder.append("'banner' BLOB,");
		builder.append("'link'  TEXT,");
		builder.append("PRIMARY KEY ('id_promocao')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela sorteio
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'sorteio' (");
		builder.append("'id_sorteio'  INTEGER,");
		builder.append("'id_empresa'  INTEGER,");
		builder.append("'id_cidade'  INTEGER,");
		builder.append("'titulo'  TEXT,");
		builder.append("'regulamento'  TEXT,");
		builder.append("'banner' BLOB,");
		builder.append("'link'  TEXT,");
		builder.append("PRIMARY KEY ('id_sorteio')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela cidade
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'cidade' (");
		builder.append("'id_cidade'  INTEGER,");
		builder.append("'nome'  TEXT,");
		builder.append("PRIMARY KEY ('id_cidade')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela atividade
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'atividade' (");
		builder.append("'id_atividade'  INTEGER,");
		builder.append("'atividade'  TEXT,");
		builder.append("PRIMARY KEY ('id_atividade')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela config
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'config' (");
		builder.append("'versao'  INTEGER,");
		builder.append("'data'  TEXT,");
		builder.append("'hora'  TEXT,");
		builder.append("'id_loja'  INTEGER,");
		builder.append("'id_cinema'  INTEGER,");
		builder.append("'id_promocao'  INTEGER,");
		builder.append("'id_sorteio'  INTEGER,");
		builder.append("'id_relampago'  INTEGER,");
		// versao is the only key, so a second row with an existing versao fails with a constraint
		// error unless the insert uses a conflict clause.
		builder.append("PRIMARY KEY ('versao')");
		builder.append(");  ");
		
		listString.add(builder.toString());

		
		// Montagem da tabela empresa_has_atividade
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'empresa_has_atividade' (");
		builder.append("'id_empresa'  INTEGER,");
		builder.append("'id_atividade'  INTEGER,");
		// The pair key stops a company from being linked to the same activity twice, while still
		// allowing it several activities.
		builder.append("PRIMARY KEY ('id_empresa','id_atividade')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela filme_has_cidade
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'filme_has_cidade' (");
		builder.append("'id_filme'  INTEGER,");
		builder.append("'id_cidade'  INTEGER,");
		builder.append("PRIMARY KEY ('id_filme','id_cidade')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela promocao_has_cidade
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'promocao_has_cidade' (");
		builder.append("'id_promocao'  INTEGER,");
		builder.append("'id_cidade'  INTEGER,");
		builder.append("PRIMARY KEY ('id_promocao','id_cidade')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela sorteio_has_cidade
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'sorteio_has_cidade' (");
		builder.append("'id_sorteio'  INTEGER,");
		builder.append("'id_cidade'  INTEGER,");
		builder.append("PRIMARY KEY ('id_sorteio','id_cidade')");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela params
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'params' (");
		// params has one column, with no comma after it and no key, so nothing stops several rows;
		// a new column needs a comma added here first.
		builder.append("'cidade_selecionada'  INTEGER");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		// Montagem da tabela endereco_extra
		builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS 'endereco_extra' (");
		builder.append("'id_empresa'  INTEGER,");
		builder.append("'descricaoEndereco'  TEXT,");
		builder.append("'endereco'  TEXT,");
		builder.append("'complemento'  TEXT,");
		builder.append("'bairro'  TEXT,");
		builder.append("'cidade'  TEXT,");
		builder.append("'uf'  TEXT,");
		builder.append("'lat'  TEXT,");
		// The last column takes no comma because no PRIMARY KEY clause follows; without a key,
		// repeated rows for one company are all kept.
		builder.append("'lng'  TEXT");
		builder.append(");  ");
		
		listString.add(builder.toString());
		
		
		
		// The same copy as in getNomeTabela, giving a new array whose order matches the order of
		// the blocks above.
		s = new String[listString.size()];
		for (int i = 0; i < listString.size(); i++) {
			s[i] = listString.get(i);
		}
		
		return s;
	}
}
