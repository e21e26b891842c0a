/*
 * Shows one company passed as the serializable EMPRESA extra. The screen lists its name, its bonus
 * and points when either is non-zero, its description, its main and extra addresses, its phone,
 * its logo through ImageLoader and a photo grid from FotosDao. onCreate reads the company, binds
 * the views in InitComponents and fills them once in CarregarInformacoes. The map button sends the
 * current empresa field to MapaActivity. onResume re-reads that field from the intent, but the
 * texts are not refreshed.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import br.net.ps.rrcard.adapter.EmpresaImagensAdapter;
import br.net.ps.rrcard.cache.ImageLoader;
import br.net.ps.rrcard.dao.FotosDao;
import br.net.ps.rrcard.model.Empresa;
import br.net.ps.rrcard.util.Dispositivo;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

public class EmpresaDetalhesActivity extends Activity {

	private Empresa empresa;
	private TextView tvNome;
	private TextView tvEndereco;
	private TextView tvTelefone;
	private TextView tvDescricao;
	private ImageView imageView;
	private GridView gridView;
	private TextView tvSaldo;
	private String saldo = "";
	private Button btMapa;
	private ScrollView scroll;

	private GoogleMap map;
	private Marker marker;
	private GoogleMapOptions options;
	private SupportMapFragment mapFrag;
	private String lt;
	private String lg;
	private Double lat;
	private Double lng;

	private void InitComponents() {
		this.tvNome = (TextView) findViewById(R.id.tvNome);
		this.tvEndereco = (TextView) findViewById(R.id.tvEndereco);
		this.tvTelefone = (TextView) findViewById(R.id.tvTelefone);
		this.tvDescricao = (TextView) findViewById(R.id.tvDescricao);
		this.imageView = (ImageView) findViewById(R.id.icon);
		this.tvSaldo = (TextView) findViewById(R.id.tvSaldo);
		this.btMapa = (Button) findViewById(R.id.btMapa);
		this.gridView = (GridView) findViewById(R.id.gvFotos);

		TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
		// Kept only to be written back into this activity's own intent when the screen closes.
		saldo = getIntent().getStringExtra("SALDO");

		dt.setText(Dispositivo.getAnoRRcard());

		scroll = (ScrollView) findViewById(R.id.scroll);
		// Posted to the view's message queue, so it runs after onCreate has filled the texts and
		// the grid, leaving the view scrolled to the top.
		scroll.post(new Runnable() {
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_UP);
			}
		});

		Button bVoltar = (Button) findViewById(R.id.Voltar);

		bVoltar.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The extra is put on this activity's own intent just before finish.
				getIntent().putExtra("SALDO", saldo);

				finish();
			}
		});

		btMapa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(EmpresaDetalhesActivity.this,
						MapaActivity.class).putExtra("EMPRESA", empresa));

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		getIntent().putExtra("SALDO", saldo);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("RRCARD", " EmpresaDetalhe.onResume()");
		// Re-read on every resume; the map button uses this field, while the displayed texts keep
		// the values from onCreate.
		this.empresa = (Empresa) getIntent().getSerializableExtra("EMPRESA");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empresa_detalhes);
		this.empresa = (Empresa) getIntent().getSerializableExtra("EMPRESA");

		InitComponents();
		CarregarInformacoes(this.empresa);
	}

	private void CarregarInformacoes(Empresa empresa) {
		tvNome.setText(empresa.getNome());
		String saldo = "";
		// The text appears when either value is non-zero. Example: bonus 0 and points 120 give
		// "\nBônus = 0\n\nPontos = 120"; both zero leave it empty.
		if (empresa.getPontos() != 0 || empresa.getBonus() != 0) {
			saldo = "\nB\u00f4nus = " + empresa.getBonus() + "\n\n" + "Pontos = "
					+ empresa.getPontos();
		}

		if (saldo.equals("")) {
			this.tvSaldo.setText("");
		} else if (!saldo.equals("")) {
			this.tvSaldo.setText(saldo);
		}
		tvDescricao.setText(empresa.getDescricao());

		String endereco = empresa.getEndereco();

		// Each extra address is appended as a newline, its description, " - ", its address and a
		// trailing newline, after the main address.
		for (int i = 0; i < empresa.getEnderecosExtras().size(); i++) {
			endereco = endereco + "\n"
					+ empresa.getEnderecosExtras().get(i).getDescricaoEndereco()
					+ " - "
					+ empresa.getEnderecosExtras().get(i).getEndereco() + "\n";
		}

		tvEndereco.setText(endereco);

		tvTelefone.setText(empresa.getTelefone());
		// A new loader is created on each call and fetches the logo into the icon view.
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.DisplayImage(empresa.getLogo(), this.imageView);
		// Photos are looked up by the company id and shown through their own adapter.
		gridView.setAdapter(new EmpresaImagensAdapter(this, new FotosDao().getByEmpresa(empresa.getId())));
	}

}
