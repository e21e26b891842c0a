/*
 * Fills a city spinner from the given list and preselects the city saved in the stored params, if
 * any.
 */
package br.net.ps.rrcard.Controller;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import br.net.ps.rrcard.dao.ParamsDao;
import br.net.ps.rrcard.model.Cidade;
import br.net.ps.rrcard.model.Params;

import java.util.List;

public class CidadeController {
    public static void PreencherLista(final Activity activity, final List<Cidade> cidades,
            final Spinner sCidade) {

        // Criando o adapter para o spinner
        final ArrayAdapter<Cidade> adapter = new ArrayAdapter<Cidade>(activity,
                android.R.layout.simple_spinner_dropdown_item, cidades);

        sCidade.setAdapter(adapter);
        final ParamsDao paramsDao = new ParamsDao();
        if (paramsDao.hasParam()) {
            final Params params = paramsDao.getParams();

            // The list is scanned by id and the first match is selected; with no match the spinner
            // keeps its default first position.
            for (int i = 0; i < cidades.size(); i++) {
                if (cidades.get(i).getId() == params.getCidadeSelecionada()) {
                    sCidade.setSelection(i);
                    break;
                }
            }
        }
    }
}
