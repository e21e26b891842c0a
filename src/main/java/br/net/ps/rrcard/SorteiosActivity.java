/*
 * Lists the draws in a grid that can be filtered by the city chosen in a spinner. onCreate first
 * shows every draw, sets the grid so a tap opens SorteiosDetalhesActivity with the tapped Sorteio
 * under the "SORTEIO" extra, and fills the spinner. Each later spinner selection calls
 * CarregarLista, which reloads the grid for that city, with id -1 meaning no filter.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import br.net.ps.rrcard.Controller.CidadeController;
import br.net.ps.rrcard.adapter.SorteioAdapter;
import br.net.ps.rrcard.dao.CidadeDao;
import br.net.ps.rrcard.dao.SorteioDao;
import br.net.ps.rrcard.model.Cidade;
import br.net.ps.rrcard.model.Sorteio;
import br.net.ps.rrcard.util.Dispositivo;

import java.util.List;

public class SorteiosActivity extends Activity {
    private GridView gridView;
    private Spinner sCidade;
    /**
     * Kept for the activity's lifetime so each city change reuses it for the reload.
     */
    private final SorteioDao sorteioDao = new SorteioDao();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_promocao);
        this.gridView = (GridView) findViewById(R.id.gPromo);
        this.sCidade = (Spinner) this.findViewById(R.id.sCidade);
        final TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
        dt.setText(Dispositivo.getAnoRRcard());

        // The first load shows every draw before any city filter is applied.
        final List<Sorteio> sorteios = new SorteioDao().ListAll();

        gridView.setAdapter(new SorteioAdapter(this, sorteios));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,
                    final int position, final long id) {
                final Intent intent = new Intent(SorteiosActivity.this,
                        SorteiosDetalhesActivity.class);
                final Sorteio sorteio = (Sorteio) SorteiosActivity.this.gridView.getItemAtPosition(position);
                // The whole Sorteio is passed as a Serializable extra; the details screen reads it
                // back under the same key.
                intent.putExtra("SORTEIO", sorteio);
                SorteiosActivity.this.startActivity(intent);
            }
        });

        // The city list comes from ListWithAll; PreencherLista also preselects the saved city.
        CidadeController.PreencherLista(this, new CidadeDao().ListWithAll(), this.sCidade);

        // Selecting a city, including the one chosen by PreencherLista, rebuilds the grid through
        // CarregarLista.
        this.sCidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View v,
                    final int posicao, final long id) {

                CarregarLista();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        final Button bVoltar = (Button) this.findViewById(R.id.Voltar);
        bVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SorteiosActivity.this.finish();
            }
        });
    }

    public void CarregarLista() {
        final Cidade cidade = (Cidade) this.sCidade.getSelectedItem();
        List<Sorteio> sorteios;

        // An id of -1 lists every draw; any other id filters, so a city with id 3 loads
        // getByCidade(3).
        if (cidade.getId() == -1) {
            sorteios = this.sorteioDao.ListAll();
        } else {
            sorteios = this.sorteioDao.getByCidade(cidade.getId());
        }
        // A new adapter is set on each reload instead of updating the old one.
        this.gridView.setAdapter(new SorteioAdapter(this, sorteios));
    }
}
