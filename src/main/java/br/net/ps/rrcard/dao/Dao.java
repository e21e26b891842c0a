/*
 * Generic base for the table mappers: each subclass names its table and converts between its type
 * and rows through FillObject and getContentValues, and every method here works on the shared
 * database from SqliteConnection.getInstancia(). Reads go through query and end in cursorToList or
 * cursorToObject, which close the cursor. Bulk loading builds REPLACE INTO ... SELECT ... UNION
 * SELECT statements and runs them in batches.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.net.ps.rrcard.conexao.SqliteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public abstract class Dao<T>{	
	
	protected  void Inserir(T object){
		getDatabase().insert(getTable(), null, getContentValues(object));
	}

	/**
	 * replace inserts the row, or overwrites an existing one that clashes on a unique or primary
	 * key.
	 */
	protected  void Salvar(T object){
		getDatabase().replace(getTable(), null, getContentValues(object));
	}

	/**
	 * Example with columns a, b and two objects: REPLACE INTO t (  a,  b) SELECT 'x' ,'y' UNION
	 * SELECT 'z' ,'w'. Every object must yield the same keys as the first one, since its values
	 * are matched to that column list by position.
	 */
	protected  void Inserir(List<T> list){
        if (list == null || list.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder sbDados =  new StringBuilder();
        
        sb.append("REPLACE INTO ")
          .append(getTable())
          .append(" (");
        
//        Coleta um objeto para pegar os campos da tabela
        ContentValues cv = getContentValues(list.get(0));
        Set<Entry<String, Object>> valueSet = cv.valueSet();
        //Nome dos campos
        for (Entry<String, Object> entry : valueSet) {
            sb.append("  ").append(entry.getKey()).append(",");
        }
        
        //Tirando a virgula que fica depois do ultimo campo
        StringBuilder sbCampos = new StringBuilder(sb.toString().substring(0, sb.toString().length() - 1));
        sbCampos.append(") ")
                .append("SELECT ");
        int i = 0;
        //Cada iteracao monta os insert's
        for (T entry : list) {
            String parte  = "";
            ContentValues cvParte = getContentValues(entry);
            Set<Entry<String, Object>> vSet = cvParte.valueSet();
            //Valor conforme campo, com aspas simples escapadas
            for (Entry<String, Object> entryParte : vSet) {
                // Every value becomes a quoted text literal, and a null value is written as NULL.
                parte += entryParte.getValue() == null ? "NULL ,"
                        : "'" + String.valueOf(entryParte.getValue()).replace("'", "''") + "' ,";
            }
            
            // Drops the comma after the last value, keeping the space before UNION.
            parte = parte.substring(0, parte.length() - 1);
            parte+= "UNION SELECT ";
            
            i++;
            sbDados.append(parte);
            
            //Executa em blocos de 499 linhas
            if(i == 499){
                String query = (  sbCampos.toString() + sbDados.toString().substring(0, sbDados.toString().length() - 14));
                getDatabase().execSQL(query);    
                sbDados = new StringBuilder();
                i = 0;
            }
        }
        //String final do Insert
        if (!sbDados.toString().isEmpty()) {
            String query = (  sbCampos.toString() + sbDados.toString().substring(0, sbDados.toString().length() - 14));
            getDatabase().execSQL(query);
        }
    }
	
	/**
	 * Matches on a column named codigo, so only tables that have it can use this,
	 * Excluir(Integer), getById or NextId.
	 */
	protected  void Alterar(T object, Integer codigo){
		String[] args = {codigo.toString() };
		getDatabase().update(getTable(), getContentValues(object), "codigo  = ? ", args);
	}
	
	protected  void Excluir(Integer codigo){
		String[] args = {codigo.toString() };
		getDatabase().delete(getTable(), "codigo  = ? ", args);
	}
	
	protected  void Excluir(String whereClause, String[] whereArgs){
		getDatabase().delete(getTable(), whereClause, whereArgs);
	}
	
	protected SQLiteDatabase getDatabase(){
		
		return SqliteConnection.getInstancia();
	}

	
	protected List<T> List(String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit){
		
		Cursor cursor = getDatabase().query(getTable(), null, selection, selectionArgs, groupBy, having, orderBy, limit);
		
		return cursorToList(cursor);
	}
	
	protected  List<T> ListAll(String orderBy){
		return List(null, null, null, null, orderBy, null);
	}
	
	protected List<T> ListAll() {
		return List(null, null, null, null, null, null);
	}
    
    protected  List<T> ListAll(String orderBy, String limit){
        return List(null, null, null, null, orderBy, limit);
    }
    
    protected List<T> ListAll(String selection, String[] selectionArgs, String orderBy) {
		return List(selection, selectionArgs, null, null, orderBy, null);
	}

    protected  List<T> ListAll(String selection, String[] selectionArgs){
        return  List(selection, selectionArgs, null, null, null, null);
    }
    
    protected List<T> ListAll(String selection, String[] selectionArgs, String orderBy,
			String limit) {
		return List(selection, selectionArgs, null, null, orderBy, limit);
	}
	
	/**
	 * Reads every remaining row and closes the cursor, so the cursor can't be used afterwards.
	 */
	protected List<T> cursorToList(Cursor c) {
		List<T> list = new ArrayList<T>();
		while (c.moveToNext()){
			list.add(FillObject(c));
		}
		c.close();
		return list;
	}
	
	/**
	 * Only the first row is mapped and no rows gives null; the cursor is closed either way.
	 */
	protected T cursorToObject(Cursor c) {
		T t;
		if (c.moveToNext()){
			t = FillObject(c);
		}else{
			t = null;
		}
		c.close();
		return t;
	}
	
	/**
	 * Takes the row with the highest codigo and returns its id plus one, e.g. 7 gives 8; an empty
	 * table gives 1, and -1 comes back when getId yields null, as in the default below.
	 */
	protected int NextId(){
		List<T> list = ListAll("codigo DESC");
		if (list.isEmpty()){
			return 1;
		}else{
			Integer id = getId(list.get(0));
			return (id !=null ? id + 1 : -1);
		}
	}
	
	public T getById(Integer codigo){
		String[] args = new String[]{ codigo.toString() };
		
		Cursor cursor =  getDatabase().query(getTable(), null, "codigo  = ? ", args, null, null, null);
		
		return cursorToObject(cursor);
	}
	
	/**Sobrescrever para interar se não houver o campo codigo **/
	protected Integer getId(T t){
		// With this default, NextId gives -1 for a non-empty table and getHashMap keys every row
		// by null, keeping only the last one put.
		return null;
	}
	
	protected HashMap<Integer, T> getHashMap(){
		HashMap<Integer, T> hashMap = new HashMap<Integer, T>();
		List<T> list = ListAll();
		for (T t : list) {
			hashMap.put(getId(t), t);
		}
		
		return hashMap;
	}
	
	private void close(){
		SQLiteDatabase db = getDatabase();
		db.close();
	}
	
	protected abstract T FillObject(Cursor cursor);

	protected abstract String getTable() ;
	
	protected abstract ContentValues getContentValues(T t);
	
	/**
	 * Deletes all rows but leaves the table in place.
	 */
	protected void Erase(){
		String sql = "DELETE FROM "+getTable();
		getDatabase().execSQL(sql);
	}
}
