/*
 * Maps the "promocao_has_cidade" link table, each row a promotion id and a city id, and derives
 * those rows from each Promocao's dash-separated city string. TratarCidades gathers all pairs into
 * one list and inserts them with one Inserir call. PromocaoDao.getByCidade reads them through its
 * join.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import br.net.ps.rrcard.model.Promocao;
import br.net.ps.rrcard.model.PromocaoHasCidade;

import java.util.ArrayList;
import java.util.List;

public class PromocaoHasCidadeDao extends Dao<PromocaoHasCidade> {
    @Override
    protected ContentValues getContentValues(PromocaoHasCidade promocaoHasCidade) {
        ContentValues values = new ContentValues();

        values.put("id_promocao", promocaoHasCidade.getIdPromocao());
        values.put("id_cidade", promocaoHasCidade.getIdCidade());

        return values;
    }

    @Override
    protected PromocaoHasCidade FillObject(Cursor cursor) {
        PromocaoHasCidade promocaoHasCidade = new PromocaoHasCidade();

        promocaoHasCidade.setIdCidade(cursor.getInt(cursor.getColumnIndex("id_cidade")));
        promocaoHasCidade.setIdPromocao(cursor.getInt(cursor.getColumnIndex("id_promocao")));

        return promocaoHasCidade;
    }

    @Override
    protected String getTable() {
        return "promocao_has_cidade";
    }

    /**
     * A null list inserts nothing, but each promotion's getCidades must be non-null.
     */
    public void TratarCidades(List<Promocao> models) {
        if (models != null) {
            List<PromocaoHasCidade> juntaPromocaoCidade = new ArrayList<PromocaoHasCidade>();
            for (Promocao model : models) {
                // For promotion 5 with "2-9", the pairs (5,2) and (5,9) are added. A piece that is
                // empty or not a number is logged with the title and skipped, and the other pieces
                // still count.
                String[] cidades = model.getCidades().split("-");
                for (String i : cidades) {
                    try{
                        int id = Integer.parseInt(i);
                        juntaPromocaoCidade.add(new PromocaoHasCidade(model.getId(), id));
                    } catch (NumberFormatException e){
                        Log.e("TratarCidades", "Filme: " + model.getTitulo());

                    }
                }
            }
            Inserir(juntaPromocaoCidade);
        }
    }

    @Override
    public void Erase() {
        super.Erase();
    }


}
