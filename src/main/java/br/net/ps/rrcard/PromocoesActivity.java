/*
 * Lists promotions in a grid, filtered by city. onCreate fills the grid with every promotion,
 * fills the city spinner through CidadeController, and reloads the grid through CarregarLista
 * whenever a city is selected. Tapping a cell opens PromocoesDetalhesActivity with that Promocao
 * under "PROMOCAO".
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
import br.net.ps.rrcard.adapter.PromocaoAdapter;
import br.net.ps.rrcard.dao.CidadeDao;
import br.net.ps.rrcard.dao.PromocaoDao;
import br.net.ps.rrcard.model.Cidade;
import br.net.ps.rrcard.model.Promocao;
import br.net.ps.rrcard.util.Dispositivo;

import java.util.List;

public class PromocoesActivity extends Activity {
	/**
	 * Used by CarregarLista; the first load in onCreate uses its own new PromocaoDao.
	 */
	private PromocaoDao promocaoDao = new PromocaoDao();
	private GridView gridView;
	private Spinner sCidade;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promocao);

		gridView = (GridView) findViewById(R.id.gPromo);
		sCidade = (Spinner) findViewById(R.id.sCidade);
		TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
		dt.setText(Dispositivo.getAnoRRcard());
		List<Promocao> promocoes = new PromocaoDao().ListAll();
		gridView.setAdapter(new PromocaoAdapter(this, promocoes));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(PromocoesActivity.this,
						PromocoesDetalhesActivity.class);
				// The item comes from the current adapter, so after a city filter the position
				// points into the filtered list.
				Promocao promocao = (Promocao) gridView
						.getItemAtPosition(position);
				intent.putExtra("PROMOCAO", promocao);
				startActivity(intent);
			}
		});
		CidadeController.PreencherLista(this, new CidadeDao().ListWithAll(),
				sCidade);
		sCidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int posicao, long id) {
				CarregarLista();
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

	public void CarregarLista() {
		Cidade cidade = (Cidade) sCidade.getSelectedItem();
		List<Promocao> promocoes;
		// A city id of -1 loads every promotion; any other id limits the list to that city.
		if (cidade.getId() == -1) {
			promocoes = promocaoDao.ListAll();
		} else {
			promocoes = promocaoDao.getByCidade(cidade.getId());
		}
		// A new adapter replaces the old one, so the grid shows only the result of the latest
		// query.
		gridView.setAdapter(new PromocaoAdapter(this, promocoes));
	}

}
