/*
 * Shows a grid of films for the city picked in a spinner and opens a film's link when it is
 * tapped. IniComponents fills the spinner, creates the FilmeDao and wires both listeners, so
 * filmeDao already exists by the time the spinner listener calls CarregarLista. Each selection
 * rebuilds the grid from the DAO. A tap reads the film back from the grid's current adapter and
 * passes its decoded link to Browser.OpenLink.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import br.net.ps.rrcard.Controller.CidadeController;
import br.net.ps.rrcard.adapter.FilmesAdapter;
import br.net.ps.rrcard.dao.CidadeDao;
import br.net.ps.rrcard.dao.FilmeDao;
import br.net.ps.rrcard.model.Cidade;
import br.net.ps.rrcard.model.Filme;
import br.net.ps.rrcard.util.Browser;
import br.net.ps.rrcard.util.Dispositivo;

import java.util.List;

public class CinemaActivity extends Activity {

	private GridView gridView;
	private FilmeDao filmeDao;
	private Spinner   sCidade;
	
	
	private void IniComponents() {
		gridView = (GridView) findViewById(R.id.gPromo);
		this.sCidade = (Spinner) findViewById(R.id.sCidade);
		TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
		dt.setText(Dispositivo.getAnoRRcard());

		this.filmeDao = new FilmeDao();
		
		// The spinner gets the list from ListWithAll; CarregarLista treats the entry whose id is
		// -1 as a request for every film.
		CidadeController.PreencherLista(this, new CidadeDao().ListWithAll(), sCidade);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The item comes from the adapter the last CarregarLista call installed, so the
				// position matches the list now on screen.
				Filme filme = (Filme) gridView.getAdapter().getItem(position);
			
				// the film link is stored Base64-encoded
				Browser.OpenLink(new String(Base64.decode(filme.getLink(), Base64.DEFAULT)));
				
			}

		});
		
	 	// The grid is filled only from this listener; nothing else in this class calls
	 	// CarregarLista.
	 	sCidade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				CarregarLista();
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cinema_lista);
		IniComponents();
		
		Button bVoltar = (Button) findViewById(R.id.Voltar);
		
		bVoltar.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	
	}

	public void CarregarLista()
	{
		Cidade cidade = (Cidade) sCidade.getSelectedItem();
		
		List<Filme> filmes = null;
		
		// An id of -1 lists all films; any other id limits the list to that city's films.
		if(cidade.getId() == -1){
			filmes = filmeDao.ListAll();
		} else {
			filmes = filmeDao.getByCidade(cidade.getId());
		}
		
		// A fresh adapter replaces the whole grid on each call rather than updating the old list.
		gridView.setAdapter(new FilmesAdapter(this, filmes));
		
	}


}
