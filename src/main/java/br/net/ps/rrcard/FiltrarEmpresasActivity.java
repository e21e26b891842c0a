/*
 * Screen where the user picks a city and an activity from two spinners and types a company name,
 * then returns the matching companies to the activity that started it. onCreate inflates the
 * layout and binds the views through initComponents, then fills both spinners from the DAOs.
 * initComponents must run first, because the spinner fields it sets are used right after. The
 * search button builds the filtered list and finishes with RESULT_OK, with the list under the
 * "EMPRESAS" extra. The Voltar button just finishes; the system back key sets RESULT_CANCELED
 * explicitly.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import br.net.ps.rrcard.dao.AtividadeDao;
import br.net.ps.rrcard.dao.CidadeDao;
import br.net.ps.rrcard.dao.EmpresaDao;
import br.net.ps.rrcard.model.Atividade;
import br.net.ps.rrcard.model.Cidade;
import br.net.ps.rrcard.model.Empresa;
import br.net.ps.rrcard.util.Dispositivo;

import java.util.ArrayList;

public class FiltrarEmpresasActivity extends Activity {
	private Spinner sCidade;
	private Spinner sAtividade;
	private Button bBuscar;
	private EditText etEmpresa;
	
	private void initComponents(){
		// Spinners
		sCidade = (Spinner) findViewById(R.id.spCidade);
		sAtividade = (Spinner) findViewById(R.id.sAtividade);
		// Botoes
		bBuscar = (Button) findViewById(R.id.btFiltraEmp);
		// EditText
		etEmpresa = (EditText) findViewById(R.id.etCpf);
		
		TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
		dt.setText(Dispositivo.getAnoRRcard());
		
		bBuscar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// CarregarLista runs on the UI thread, so the DAO query finishes before the result
				// is set.
				data.putExtra("EMPRESAS", CarregarLista());
				
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		});
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empresa_filtro);
        
		initComponents();

		// Spinner de Atividades
		ArrayAdapter adapterAtividade = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new AtividadeDao().ListAll());
		// Items must be Atividade objects, because CarregarLista casts the selected item to
		// Atividade.
		sAtividade.setAdapter(adapterAtividade);
		
		// Spinner de Cidades
		ArrayAdapter adapterCidade = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, new CidadeDao().ListWithAll());
		// Items must be Cidade objects, because CarregarLista casts the selected item to Cidade.
		sCidade.setAdapter(adapterCidade);

		// The listener does nothing, so changing the activity reloads nothing; filters apply only
		// when the search button is pressed.
		sAtividade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int posicao, long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
        
		Button bVoltar = (Button) findViewById(R.id.Voltar);
		bVoltar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }

    private ArrayList<Empresa> CarregarLista(){
		Cidade cidade = (Cidade) sCidade.getSelectedItem();
		Atividade atividade = (Atividade) sAtividade.getSelectedItem();
			
    	// Both ids and the typed text go to EmpresaDao.Filtrar. The result is wrapped in an
    	// ArrayList so the intent can carry it as a Serializable extra.
    	return new ArrayList<Empresa>(new EmpresaDao().Filtrar(atividade.getId(), etEmpresa.getText().toString(), cidade.getId()));
    }
    
    @Override
    public void onBackPressed() {
		// Marks the result as cancelled before the default back handling finishes the activity, so
		// the caller gets no list.
		setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
    }
}
