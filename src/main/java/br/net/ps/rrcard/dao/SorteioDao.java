/*
 * Maps Sorteio objects to the "sorteio" table, and lists the draws linked to a city through the
 * "sorteio_has_cidade" table that SorteioHasCidadeDao fills. getContentValues supplies the six
 * columns used by the inherited inserts, and FillObject rebuilds an object from each cursor row.
 * getByCidade joins the two tables, binding the city id as a parameter.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;

import br.net.ps.rrcard.model.Sorteio;

import java.util.List;

public class SorteioDao extends Dao<Sorteio> {

    @Override
    protected ContentValues getContentValues(Sorteio sorteio) {
        ContentValues values = new ContentValues();

        values.put("id_sorteio", sorteio.getId());
        values.put("id_empresa", sorteio.getId_empresa());
        values.put("titulo", sorteio.getTitulo());
        values.put("regulamento", sorteio.getRegulamento());
        values.put("banner", sorteio.getBanner());
        values.put("link", sorteio.getLink());

        return values;
    }

    @Override
    protected Sorteio FillObject(Cursor cursor) {
        Sorteio sorteio = new Sorteio();

        // getColumnIndex returns -1 for a column the cursor lacks, so every query feeding this
        // method must select these six names, as getByCidade does.
        sorteio.setId(cursor.getInt(cursor.getColumnIndex("id_sorteio")));
        sorteio.setId_empresa(cursor.getInt(cursor.getColumnIndex("id_empresa")));
        sorteio.setBanner(cursor.getString(cursor.getColumnIndex("banner")));
        sorteio.setLink(cursor.getString(cursor.getColumnIndex("link")));
        sorteio.setRegulamento(cursor.getString(cursor.getColumnIndex("regulamento")));
        sorteio.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));

        return sorteio;
    }

    @Override
    protected String getTable() {
        return "sorteio";
    }

    @Override
    public List<Sorteio> ListAll() {
        return super.ListAll();
    }

    public List<Sorteio> getByCidade(int idCidade) {

        String[] whereArgs = new String[]{String.valueOf(idCidade)};


        /* monta sql*/
        StringBuilder sqlBuilder = new StringBuilder();
        // Spaces inside the fragments keep the joined SQL valid, e.g. "FROM" + "  sorteio " gives
        // "FROM  sorteio ".
        sqlBuilder.append("SELECT ");
        sqlBuilder.append("  sorteio.id_sorteio,");
        sqlBuilder.append("  sorteio.id_empresa,");
        sqlBuilder.append("  sorteio.titulo,");
        sqlBuilder.append("  sorteio.regulamento,");
        sqlBuilder.append("  sorteio.banner,");
        sqlBuilder.append("  sorteio.link ");
        sqlBuilder.append("FROM");
        sqlBuilder.append("  sorteio ");
        sqlBuilder.append("  INNER JOIN sorteio_has_cidade ");
        sqlBuilder.append("    ON sorteio.id_sorteio = sorteio_has_cidade.id_sorteio ");
        sqlBuilder.append("WHERE sorteio_has_cidade.id_cidade = ? ");
        // Rows come back with the highest id_sorteio first. With no DISTINCT, a draw linked twice
        // to the same city appears twice.
        sqlBuilder.append("ORDER BY sorteio.id_sorteio DESC");

        String sql = sqlBuilder.toString();

        List<Sorteio> sorteios = cursorToList(getDatabase().rawQuery(sql, whereArgs));

        return sorteios;
    }

    @Override
    public void Inserir(List<Sorteio> obj) {
        super.Inserir(obj);
    }

    @Override
    public void Erase() {
        super.Erase();
    }


}
