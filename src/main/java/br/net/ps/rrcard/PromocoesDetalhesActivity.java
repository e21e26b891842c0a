/*
 * Detail screen for one promotion passed under "PROMOCAO". It shows the title and regulation text
 * and loads the banner into the ImageView through ImageLoader. Participar opens the promotion's
 * decoded link in a browser, and Voltar finishes the screen.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.net.ps.rrcard.cache.ImageLoader;
import br.net.ps.rrcard.model.Promocao;
import br.net.ps.rrcard.util.Browser;
import br.net.ps.rrcard.util.Dispositivo;

public class PromocoesDetalhesActivity extends Activity {
	private TextView tvNome;
	private TextView tvDescricao;
	private Button bParticipar;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promocao_detalhes);

		// Declared final so the Participar click listener can read it.
		final Promocao promocao = (Promocao) getIntent()
				.getSerializableExtra("PROMOCAO");

		tvNome = (TextView) findViewById(R.id.tvNome);
		tvDescricao = (TextView) findViewById(R.id.tvDescricao);
		imageView = (ImageView) findViewById(R.id.imageView);

		TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
		dt.setText(Dispositivo.getAnoRRcard());

		tvNome.setText(promocao.getTitulo());
		tvDescricao.setText(promocao.getRegulamento());

		ImageLoader load = new ImageLoader(this);
		// The banner value goes unchanged to ImageLoader.DisplayImage, which fills imageView.
		load.DisplayImage(promocao.getBanner(), imageView);

		bParticipar = (Button) findViewById(R.id.bParticipar);
		bParticipar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link is Base64-decoded and turned into a String with the platform default
				// charset, as on the notification screen.
				Browser.OpenLink(new String(Base64.decode(
						promocao.getLink(), Base64.DEFAULT)));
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
}
