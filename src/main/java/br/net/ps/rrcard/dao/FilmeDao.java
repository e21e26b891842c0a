/*
 * Maps Filme objects to and from rows of the "cinema" table, and lists the films linked to one
 * city. getContentValues and FillObject are the two halves of the column mapping that the
 * inherited Dao methods use. getByCidade joins "cinema" with the "filme_has_cidade" table that
 * FilmeHasCidadeDao fills, so a city finds films only after those link rows exist.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;

import br.net.ps.rrcard.model.Filme;

import java.util.List;

public class FilmeDao extends Dao<Filme> {

    @Override
    protected ContentValues getContentValues(Filme filme) {
        ContentValues values = new ContentValues();

        values.put("id_filme", filme.getId());
        values.put("nome", filme.getNome());
        values.put("link", filme.getLink());
        values.put("cartaz", filme.getCartaz());
        values.put("horario", filme.getHorario());

        return values;
    }

    @Override
    protected Filme FillObject(Cursor cursor) {
        Filme filme = new Filme();

        // getColumnIndex returns -1 when the cursor lacks a column, so any query whose rows pass
        // through here must select all five names read below, as getByCidade does.
        filme.setId(cursor.getInt(cursor.getColumnIndex("id_filme")));
        filme.setNome(cursor.getString(cursor.getColumnIndex("nome")));
        filme.setLink(cursor.getString(cursor.getColumnIndex("link")));
        filme.setCartaz(cursor.getString(cursor.getColumnIndex("cartaz")));
        filme.setHorario(cursor.getString(cursor.getColumnIndex("horario")));

        return filme;
    }

    @Override
    protected String getTable() {
        return "cinema";
    }

    @Override
    public void Inserir(List<Filme> models) {
        super.Inserir(models);
    }

    @Override
    public void Erase() {
        super.Erase();
    }

    @Override
    public List<Filme> ListAll() {
        return super.ListAll();
    }

    public List<Filme> getByCidade(int idCidade) {
        List<Filme> juntaFilmeCidades;
        String[] whereArgs = new String[]{String.valueOf(idCidade)};

        /* monta sql*/
        StringBuilder sqlBuilder = new StringBuilder();
        // Each fragment carries its own spaces so the joined text stays valid, e.g. "FROM" + "
        // cinema " becomes "FROM  cinema ".
        sqlBuilder.append("SELECT ");
        sqlBuilder.append("  cinema.id_filme,");
        sqlBuilder.append("  cinema.nome,");
        sqlBuilder.append("  cinema.link,");
        sqlBuilder.append("  cinema.cartaz, ");
        sqlBuilder.append("  cinema.horario ");
        sqlBuilder.append("FROM");
        sqlBuilder.append("  cinema ");
        sqlBuilder.append("  INNER JOIN filme_has_cidade ");
        sqlBuilder.append("    ON cinema.id_filme = filme_has_cidade.id_filme ");
        // The city id is bound through whereArgs, not concatenated. A film whose pair is stored
        // twice in the link table comes back twice, since the select has no DISTINCT.
        sqlBuilder.append("WHERE filme_has_cidade.id_cidade = ? ");
        sqlBuilder.append("ORDER BY  cinema.id_filme DESC");

        String sql = sqlBuilder.toString();

        juntaFilmeCidades = cursorToList(getDatabase().rawQuery(sql, whereArgs));

        return juntaFilmeCidades;
    }
}
