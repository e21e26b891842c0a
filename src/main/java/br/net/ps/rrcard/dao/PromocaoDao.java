/*
 * Maps Promocao objects to the "promocao" table, and lists the promotions linked to a city through
 * the "promocao_has_cidade" table that PromocaoHasCidadeDao fills. getContentValues feeds the
 * inherited inserts, and FillObject turns each cursor row back into an object. getByCidade joins
 * both tables, with the city id bound as a parameter.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;

import br.net.ps.rrcard.model.Promocao;

import java.util.List;

public class PromocaoDao extends Dao<Promocao>{

    @Override
    protected ContentValues getContentValues(Promocao objeto) {
        ContentValues values = new ContentValues();

        values.put("id_promocao", objeto.getId());
        values.put("id_empresa", objeto.getId_empresa());
        // The raw string from getCidades is written to the id_cidade column. FillObject does not
        // read that column, and getByCidade does not select it.
        values.put("id_cidade", objeto.getCidades());
        values.put("titulo", objeto.getTitulo());
        values.put("regulamento", objeto.getRegulamento());
        values.put("banner", objeto.getBanner());
        values.put("link", objeto.getLink());

        return values;
    }

    @Override
    protected Promocao FillObject(Cursor cursor) {
        Promocao promocao = new Promocao();

        // All six columns read here must be present in the cursor, since getColumnIndex returns -1
        // for a missing one. getByCidade selects exactly these six.
        promocao.setId(cursor.getInt(cursor.getColumnIndex("id_promocao")));
        promocao.setId_empresa(cursor.getInt(cursor.getColumnIndex("id_empresa")));
        promocao.setBanner(cursor.getString(cursor.getColumnIndex("banner")));
        promocao.setLink(cursor.getString(cursor.getColumnIndex("link")));
        promocao.setRegulamento(cursor.getString(cursor.getColumnIndex("regulamento")));
        promocao.setTitulo(cursor.getString(cursor.getColumnIndex("titulo")));

        return promocao;
    }

    @Override
    protected String getTable() {
        return "promocao";
    }

    public List<Promocao> getByCidade(int idCidade) {
        List<Promocao> juntaPromocaoCidades;
        String[] whereArgs = new String[]{String.valueOf(idCidade)};

        /* monta sql*/
        StringBuilder sqlBuilder = new StringBuilder();
        // Fragments carry their own spaces, so "FROM" + "  promocao " joins to "FROM  promocao ".
        sqlBuilder.append("SELECT ");
        sqlBuilder.append("  promocao.id_promocao,");
        sqlBuilder.append("  promocao.id_empresa,");
        sqlBuilder.append("  promocao.titulo,");
        sqlBuilder.append("  promocao.regulamento,");
        sqlBuilder.append("  promocao.banner,");
        sqlBuilder.append("  promocao.link ");
        sqlBuilder.append("FROM");
        sqlBuilder.append("  promocao ");
        sqlBuilder.append("  INNER JOIN promocao_has_cidade ");
        sqlBuilder.append("    ON promocao.id_promocao = promocao_has_cidade.id_promocao ");
        sqlBuilder.append("WHERE promocao_has_cidade.id_cidade = ? ");
        // Rows come back with the highest id_promocao first. A promotion whose pair is stored
        // twice in the link table is returned twice, as the select has no DISTINCT.
        sqlBuilder.append("ORDER BY  promocao.id_promocao DESC");

        String sql = sqlBuilder.toString();

        juntaPromocaoCidades = cursorToList(getDatabase().rawQuery(sql, whereArgs));

        return juntaPromocaoCidades;
    }

    @Override
    public List<Promocao> ListAll() {
        return super.ListAll();
    }

    @Override
    public void Inserir(List<Promocao> obj) {
        super.Inserir(obj);
    }

    @Override
    public void Erase() {
        super.Erase();
    }


}
