/*
 * Maps the "filme_has_cidade" link table, whose rows pair a film id with a city id, and builds
 * those rows from the dash-separated city list that each Filme carries. TratarCidades gathers
 * every pair into one list and hands it to Inserir in a single call. FilmeDao.getByCidade reads
 * these rows through its join.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import br.net.ps.rrcard.model.Filme;
import br.net.ps.rrcard.model.FilmeHasCidade;

import java.util.ArrayList;
import java.util.List;

public class FilmeHasCidadeDao extends Dao<FilmeHasCidade> {
    @Override
    protected ContentValues getContentValues(FilmeHasCidade filmeHasCidade) {
        ContentValues values = new ContentValues();

        values.put("id_filme", filmeHasCidade.getIdFilme());
        values.put("id_cidade", filmeHasCidade.getIdCidade());

        return values;
    }

    @Override
    protected FilmeHasCidade FillObject(Cursor cursor) {
        FilmeHasCidade filmeHasCidade = new FilmeHasCidade();

        filmeHasCidade.setIdCidade(cursor.getInt(cursor.getColumnIndex("id_cidade")));
        filmeHasCidade.setIdFilme(cursor.getInt(cursor.getColumnIndex("id_filme")));

        return filmeHasCidade;
    }

    @Override
    protected String getTable() {
        return "filme_has_cidade";
    }

    /**
     * A null list inserts nothing. Each film's getCidades must be non-null, because split is
     * called on it directly.
     */
    public void TratarCidades(List<Filme> models) {
        if (models != null) {
            List<FilmeHasCidade> juntaFilmeCidade = new ArrayList<FilmeHasCidade>();
            for (Filme model : models) {

                // split drops trailing empty pieces, so "3-7-" gives ["3","7"] and two rows for
                // the film. "3--7" yields an empty middle piece that fails parseInt and is only
                // logged.
                String[] cidades = model.getCidades().split("-");
                for (String idCidades : cidades) {
                    try {
                        int id = Integer.parseInt(idCidades);
                        juntaFilmeCidade.add(new FilmeHasCidade(model.getId(), id));
                    } catch (NumberFormatException e) {
                        Log.e("TratarCidades", "Filme: " + model.getNome());
                    }
                }
            }
            Inserir(juntaFilmeCidade);
        }
    }

    @Override
    public void Erase() {
        super.Erase();
    }
}
