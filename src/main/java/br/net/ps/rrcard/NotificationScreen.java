/*
 * Detail screen for one notification. It shows the title and description of the Notificacao passed
 * under "NOTIFICACAO", opens the notification's link in a browser when Participar is pressed, and
 * finishes when Voltar is pressed.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.net.ps.rrcard.model.Notificacao;
import br.net.ps.rrcard.util.Browser;
import br.net.ps.rrcard.util.Dispositivo;

public class NotificationScreen extends Activity {
	private Notificacao notificacao;
	private TextView tvNome;
	private TextView tvDescricao;
	private Button bParticipar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notificacao_detalhes);

		// The launching intent must carry this extra, because its fields are read right below.
		notificacao = (Notificacao) getIntent().getSerializableExtra("NOTIFICACAO");

		tvNome = (TextView) findViewById(R.id.tvNome);
		tvDescricao = (TextView) findViewById(R.id.tvDescricao);

		tvNome.setText(notificacao.getTitulo());
		tvDescricao.setText(notificacao.getDescricao());
		
		TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
		dt.setText(Dispositivo.getAnoRRcard());
		
		bParticipar = (Button) findViewById(R.id.bParticipar);
		bParticipar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link is stored Base64-encoded. It is decoded and turned into a String with
				// the platform default charset before Browser opens it.
				Browser.OpenLink(new String(Base64.decode(notificacao.getLink(), Base64.DEFAULT)));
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
