/*
 * Main menu. Each button opens another screen or the pre-registration web page, and the activity
 * stores itself in a static field that getContext returns. onCreate binds the views, reads the
 * saved Config and calls Atualizar, which creates at most one AsyncTask per activity instance.
 * With no saved Config, the task shows a blocking progress dialog, runs the notification check and
 * the full table update, then dismisses the dialog and opens ConfiguracaoActivity. Otherwise it
 * first updates the year label text from the saved config date. Back moves the task behind other
 * apps instead of closing the activity.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.net.ps.rrcard.Controller.AtualizacaoController;
import br.net.ps.rrcard.Controller.NotificationController;
import br.net.ps.rrcard.dao.ConfigDao;
import br.net.ps.rrcard.model.Config;
import br.net.ps.rrcard.util.Browser;
import br.net.ps.rrcard.util.Dispositivo;

public class PrincipalActivity extends Activity {
	private Button btCartao;
	private Button btPromocao;
	private Button btSorteio;
	private Button btEmpresas;
	private Button btSaldo;
	private Button btCinema;
	/**
	 * Replaced by each new instance in onCreate, so getContext returns the most recently created
	 * menu.
	 */
	private static Activity context;
	private static Intent intent;
	private Config config = null;
	private TextView dt;
	private AsyncTask<Void, Void, Void> asyncTask;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_principal);
		context = this;
		initComponents();
		Atualizar();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initComponents(){
		btCartao = (Button) findViewById(R.id.btCart);
		btCinema = (Button) findViewById(R.id.btCine);
		btEmpresas = (Button) findViewById(R.id.btEmpresa);
		btPromocao = (Button) findViewById(R.id.btPromo);
		btSorteio = (Button) findViewById(R.id.btSort);
		btSaldo = (Button) findViewById(R.id.btSaldo);
		
		dt = (TextView) findViewById(R.id.tvDataRRcard);
		dt.setText(Dispositivo.getAnoRRcard());
		
	  ConfigDao dao = new ConfigDao();
	  // config stays null when ConfigDao returns nothing. Atualizar uses that to choose between
	  // the first-run flow with a dialog and a quiet update.
	  config = dao.getConfig();
		btCartao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Browser.OpenLink("http://www.cartao.example/appFiles/precadastro.php");
			}
		});

		btEmpresas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PrincipalActivity.this, EmpresaActivity.class);
				// The SALDO extra sets this launch ("NAO") apart from the balance button's launch
				// ("SIM").
				intent.putExtra("SALDO", "NAO");
				startActivity(intent);
			}
		});
		
		btSaldo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops the service that RRCardApp's intent points to, if it has one, before
				// opening the balance screen.
				if (RRCardApp.getIntent() != null)
					stopService(RRCardApp.getIntent());
				
				Intent intent = new Intent(PrincipalActivity.this, ConsultaSaldoActivity.class);
				intent.putExtra("SALDO", "SIM");
				startActivity(intent);
			}
		});
		
		btCinema.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PrincipalActivity.this, CinemaActivity.class));
			}
		});
		
		btPromocao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PrincipalActivity.this, PromocoesActivity.class));
			}
		});
		
		btSorteio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PrincipalActivity.this, SorteiosActivity.class));
			}
		});
		
		Button bConfig = (Button) findViewById(R.id.bConfig);
		bConfig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PrincipalActivity.this, ConfiguracaoActivity.class));
			}
		});
		
		Button bSair = (Button) findViewById(R.id.bSair);
		bSair.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
	public static Context getContext() {
		return context;
	}
	
	@Override
	public void onBackPressed() {
    // The activity stays alive, so pressing back does not rerun onCreate or the update; only Sair
    // calls finish.
    moveTaskToBack(true);
	}
	@Override
	protected void onResume() {
		// Refreshes the year label each time the screen returns, since Atualizar may have changed
		// it after initComponents set it.
		if(dt != null){
		dt.setText(Dispositivo.getAnoRRcard());
		}
		super.onResume();
	}

	
	public void Atualizar() {
		// Later calls do nothing once a task exists, so the update runs once per activity
		// instance.
		if (asyncTask == null) {
			asyncTask = new AsyncTask<Void, Void, Void>() {
				@Override
				protected void onPreExecute() {
					Log.i("RRCARD", "UpdateService.onPreExecute()");
					if(config == null){
						pd = new ProgressDialog(PrincipalActivity.this);
						pd.setTitle("Aguarde...");
						pd.setMessage("Fazendo Atualização");
						pd.setIcon(R.drawable.ic_launcher);
						pd.setCancelable(false);
						pd.show();
					}else{
						ConfigDao dao = new ConfigDao();
						Config c = dao.getConfig();
						// The stored date is split on '-' and the first part is used. Example:
						// "A-B" gives "RR CARD - A".
						String[] d = c.getData().split("-");
						if(c != null){
							Dispositivo.setAnoRRcard("RR CARD - "+d[0]);
						}
						
					}
				}

				@Override
				protected Void doInBackground(Void... params) {
					// Runs off the UI thread: the notification check first, then the full table
					// update with the config read in initComponents, which may be null.
					Log.i("RRCARD", "UpdateService.doInBackground()");
					// Verifica notificacoes que precisam ser repetidas
					NotificationController
							.VerificarNotificacoes();
					// Realiza atualizacao geral de tabelas
					AtualizacaoController.AtualizacaoTotal(config);

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					Log.i("RRCARD", "UpdateService.onPostExecute()");
					// pd exists only when config was null, so the same test guards dismiss. The
					// configuration screen opens once the first update is done.
					if (config == null){
						pd.dismiss();

						Intent intentConfiguracao = new Intent(
						PrincipalActivity.this, ConfiguracaoActivity.class);
						startActivity(intentConfiguracao);
						
					}
				}
			};
			asyncTask.execute();
		}
	}
}
