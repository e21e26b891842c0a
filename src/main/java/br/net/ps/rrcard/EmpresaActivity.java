/*
 * Lists partner companies in one of two modes chosen by the SALDO extra. With "NAO" or an empty
 * value, companies come from EmpresaDao, limited to the city saved in ParamsDao when one exists.
 * With "SIM", the list is built from the bonus and points statements held in Constantes, and the
 * search button is hidden. Searching opens FiltrarEmpresasActivity for a result whose list
 * replaces the adapter. Tapping a row opens the detail screen with that company and the same SALDO
 * value.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.net.ps.rrcard.adapter.EmpresasAdapter;
import br.net.ps.rrcard.dao.EmpresaDao;
import br.net.ps.rrcard.dao.ParamsDao;
import br.net.ps.rrcard.model.Empresa;
import br.net.ps.rrcard.model.Extrato;
import br.net.ps.rrcard.util.Constantes;
import br.net.ps.rrcard.util.Dispositivo;

import java.util.ArrayList;
import java.util.List;

public class EmpresaActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView     listView;
	private List<Empresa> empresas;
	
	private Button      bBuscar;
	
	private String      saldo  = "";
	private Extrato     extratoBonus;
	private Extrato     extratoPontos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empresa_lista);
		
		listView = (ListView) findViewById(R.id.listView);	
		bBuscar  = (Button) findViewById(R.id.btBuscarEmp);

		TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
		dt.setText(Dispositivo.getAnoRRcard());

		saldo = getIntent().getStringExtra("SALDO");
		
		Log.i("SALDO", saldo);
		
		bBuscar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				startActivityForResult(new Intent(EmpresaActivity.this, FiltrarEmpresasActivity.class), 0);
				
				
			}
		});
			
		this.empresas = new ArrayList<Empresa>();
		
		if(saldo.equals("NAO") || saldo.equals("")){
			
			// A saved city from the configuration screen limits the list; without one every
			// company is shown.
			if(new ParamsDao().hasParam()){
				this.empresas = new EmpresaDao().getByCidade(new ParamsDao().getParams().getCidadeSelecionada());
			} else {
				this.empresas = new EmpresaDao().ListAll();
			}						
			
		} else if (saldo.equals("SIM")){
			
			bBuscar.setVisibility(View.INVISIBLE);
			
			extratoBonus  = Constantes.getExtratoBonus();
			extratoPontos = Constantes.getExtratoPontos(); 
			
			// Bonus must run first: VerificaBonus only adds companies, while VerificaPontos also
			// updates ones already added. Example: bonus and points records for company 5 give one
			// row with both values, and a points record for company 7 alone gives a row with only
			// points.
			this.empresas =  VerificaBonus(extratoBonus, this.empresas);
			this.empresas =  VerificaPontos(extratoPontos, this.empresas);						
		}
		
		listView.setAdapter(new EmpresasAdapter(this, this.empresas));
	        listView.setOnItemClickListener(this);
				
	    Button bVoltar = (Button) findViewById(R.id.Voltar);
		
		bVoltar.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}
	
	/**
	 * Each statement record adds the company loaded by its id, unless the list already has it or
	 * the DAO returns null. With repeated ids, only the first record's bonus is kept.
	 */
	private List<Empresa> VerificaBonus(Extrato exBonus, List<Empresa> lemp){
		
		for(int i = 0; i < exBonus.getRegistro().size(); i++){
			int id = exBonus.getRegistro().get(i).getId_empresa();

			if (!ContainEmpresa(lemp, id)) {

				Empresa empre = new EmpresaDao().getById(id);
				if (empre != null) {
					empre.setBonus(exBonus.getRegistro().get(i).getBonus());
					lemp.add(empre);
				}
				
			}
		}
		
		return lemp;
	}
	
	private List<Empresa> VerificaPontos(Extrato exPontos, List<Empresa> lempr){
		
		for(int i = 0; i < exPontos.getRegistro().size(); i++){
			int id = exPontos.getRegistro().get(i).getId_empresa();

			// A company missing from the list is loaded and added with these points, provided the
			// DAO finds it.
			if (!ContainEmpresa(lempr, id)) {

				Empresa empre = new EmpresaDao().getById(id);
								
				if (empre != null) {
					empre.setPontos(exPontos.getRegistro().get(i).getPontos());
					lempr.add(empre);
				}

			} else if (ContainEmpresa(lempr, id)) {
				for(int j = 0; j < lempr.size(); j++){
					if(lempr.get(j).getId() == id){
						lempr.get(j).setPontos(exPontos.getRegistro().get(i).getPontos());
					}
				}
			}
		}
		
		return lempr;
	}
	
	/**
	 * Scans the whole list with no early exit; an empty list returns false.
	 */
	private boolean ContainEmpresa(List<Empresa> le, int idEmp) {
		boolean r = false;
		for (Empresa empresa : le) {
			if (empresa.getId() == idEmp)
				r = true;
		}
		return r;
	}
	
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		
		// Anything but RESULT_OK leaves the current list. The local list shadows the field, but
		// onItemClick reads from the list view and so sees the filtered rows.
		if(resultCode == Activity.RESULT_OK){
			List<Empresa> empresas = (List<Empresa>) data.getSerializableExtra("EMPRESAS");			
			listView.setAdapter(new EmpresasAdapter(this, empresas));
		}

	}

	
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Read from the list view, so this works both for the initial list and for a filtered list
		// from onActivityResult.
		Empresa empresa = (Empresa) listView.getItemAtPosition(position);

		Intent intent = new Intent(this, EmpresaDetalhesActivity.class);
		intent.putExtra("EMPRESA", empresa);
		intent.putExtra("SALDO", saldo);
		startActivity(intent);
		
	}

}
