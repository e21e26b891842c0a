/*
 * Keeps the selected city in the "params" table. Salvar runs Erase and then Inserir on the single
 * object. getParams returns the first listed row, or null when hasParam finds the listing empty.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;

import br.net.ps.rrcard.model.Params;

public class ParamsDao extends Dao<Params> {
    @Override
    protected ContentValues getContentValues(Params params) {
        ContentValues values = new ContentValues();

        values.put("cidade_selecionada", params.getCidadeSelecionada());

        return values;
    }

    @Override
    protected Params FillObject(Cursor cursor) {
        Params params = new Params();

        params.setCidadeSelecionada(cursor.getInt(cursor.getColumnIndex("cidade_selecionada")));

        return params;
    }

    @Override
    protected String getTable() {
        return "params";
    }

    @Override
    public void Salvar(Params params) {
        Erase();
        Inserir(params);
    }

    public Params getParams() {
        Params param = null;
        // hasParam runs the full listing once and ListAll runs it again, so the non-empty path
        // reads the table twice.
        if (hasParam()) {
            param = ListAll().get(0);
        }
        return param;
    }

    public boolean hasParam() {
        return !super.ListAll().isEmpty();
    }
}
