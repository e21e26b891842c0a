/*
 * Maps the "sorteio_has_cidade" link table, each row a draw id and a city id, and builds those
 * rows from each Sorteio's dash-separated city string. TratarCidades collects every pair first and
 * passes the list to Inserir once. SorteioDao.getByCidade reads these rows through its join.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import br.net.ps.rrcard.model.Sorteio;
import br.net.ps.rrcard.model.SorteioHasCidade;

import java.util.ArrayList;
import java.util.List;

public class SorteioHasCidadeDao extends Dao<SorteioHasCidade> {
    @Override
    protected ContentValues getContentValues(SorteioHasCidade sorteioHasCidade) {
        ContentValues values = new ContentValues();

        values.put("id_sorteio", sorteioHasCidade.getIdSorteio());
        values.put("id_cidade", sorteioHasCidade.getIdCidade());

        return values;
    }

    @Override
    protected SorteioHasCidade FillObject(Cursor cursor) {
        SorteioHasCidade sorteioHasCidade = new SorteioHasCidade();

        sorteioHasCidade.setIdCidade(cursor.getInt(cursor.getColumnIndex("id_cidade")));
        sorteioHasCidade.setIdSorteio(cursor.getInt(cursor.getColumnIndex("id_sorteio")));

        return sorteioHasCidade;
    }

    @Override
    protected String getTable() {
        return "sorteio_has_cidade";
    }

    /**
     * A null list inserts nothing, while each draw's getCidades must be non-null, because split is
     * called on it unguarded.
     */
    public void TratarCidades(List<Sorteio> models) {
        if (models != null) {
            List<SorteioHasCidade> juntaSorteioCidade = new ArrayList<SorteioHasCidade>();
            for (Sorteio model : models) {
                // "4" gives one pair for the draw. An empty string splits to a single empty piece,
                // which fails parseInt, is logged with the title, and adds no pair.
                String[] cidades = model.getCidades().split("-");
                for (String i : cidades) {
                    try {
                        int id = Integer.parseInt(i);
                        juntaSorteioCidade.add(new SorteioHasCidade(model.getId(), id));
                    } catch (NumberFormatException e) {
                        Log.e("TratarCidades", "Filme: " + model.getTitulo());

                    }
                }
            }
            Inserir(juntaSorteioCidade);
        }
    }

    @Override
    public void Erase() {
        super.Erase();
    }


}
