/*
 * Lets the user choose one city and store it as a saved parameter. The spinner is filled from
 * CidadeDao.ListAll, which has no "all" entry, unlike the film screen. Picking an item does
 * nothing by itself; only the save button writes the choice through ParamsDao, and EmpresaActivity
 * later reads that city to filter its company list. Both buttons close the screen, and only save
 * stores anything.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import br.net.ps.rrcard.Controller.CidadeController;
import br.net.ps.rrcard.dao.CidadeDao;
import br.net.ps.rrcard.dao.ParamsDao;
import br.net.ps.rrcard.model.Cidade;
import br.net.ps.rrcard.model.Params;
import br.net.ps.rrcard.util.Dispositivo;

import java.util.List;

public class ConfiguracaoActivity extends Activity {

	private Spinner   sCidade;	
	private Button    bVoltar;
	private Button bSalvar;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configuracao);
		initComponents();
	}
	
	
	
	private void initComponents (){
		
		this.sCidade = (Spinner) findViewById(R.id.sCidade);
		
		List<Cidade> cidades = new CidadeDao().ListAll();
		
		CidadeController.PreencherLista(this, cidades, sCidade);

		TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
		dt.setText(Dispositivo.getAnoRRcard());

	
		// Left empty on purpose in effect: the selection is read only when save is pressed.
		this.sCidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int posicao, long id) {
				
				
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
			
		this.bVoltar = (Button) findViewById(R.id.Voltar);
		
		this.bVoltar.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
				
			}
		});
	
		this.bSalvar = (Button) findViewById(R.id.btSalvaConf);
		
		this.bSalvar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// getSelectedItem returns null when the spinner is empty; then nothing is saved,
				// yet the screen still closes.
				Cidade cidade = (Cidade) sCidade.getSelectedItem();				
				
				if(cidade != null){
				
					// The new Params carries only the selected city id, which is what
					// EmpresaActivity later reads back with getCidadeSelecionada.
					Params p = new Params();
					
					p.setCidadeSelecionada(cidade.getId());
					
					ParamsDao paramDao = new ParamsDao();
					paramDao.Salvar(p);
					
				}
				
				finish();
				
			}
		});
		
	}

	
}
