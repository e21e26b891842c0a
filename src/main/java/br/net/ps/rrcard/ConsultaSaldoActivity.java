/*
 * Login form for a card balance query. The search click needs a mobile or Wi-Fi connection, stores
 * or clears the remembered card text in private preferences, and puts the card and hashed password
 * in static fields. It then starts an AsyncTask that fetches the bonus statement and, when that
 * has no remark, the points statement. On success the two statements go into Constantes and
 * EmpresaActivity is opened with SALDO set to "SIM". Saved instance state keeps the password text
 * and both Constantes statements so they can be put back after a restart.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import br.net.ps.rrcard.Controller.ConsultaSaldoController;
import br.net.ps.rrcard.model.Extrato;
import br.net.ps.rrcard.util.Constantes;
import br.net.ps.rrcard.util.Dispositivo;
import br.net.ps.rrcard.util.Mascaras;
import br.net.ps.rrcard.util.TipoConexao;

public class ConsultaSaldoActivity extends Activity {

	private EditText 	etPassWord;
	private AlertDialog alertDialog;
	private Button bBuscar;
	private EditText etCpf;
	private SharedPreferences preferences;
	private CheckBox chkBoxLembrar;
	private ProgressDialog pd;
	private Extrato extratoBonus;
	private Extrato extratoPontos;
	private AsyncTask<Void, Void, Void> asyncTask;

	/**
	 * Static so the background task reads the values the click handler wrote just before
	 * processamento started it.
	 */
	public static String cartao;
	public static String senha;
	public static Context context;

	private Intent intentUpdateService;

	private void initComponents() {
		etPassWord = (EditText) findViewById(R.id.etSenha);
		chkBoxLembrar = (CheckBox) findViewById(R.id.chkBoxLembrar);
		etCpf = (EditText) findViewById(R.id.etCpf);
		// Installs the watcher returned by Mascaras.insert for the pattern shown, so the card
		// field is reshaped as the user types.
		etCpf.addTextChangedListener(Mascaras.insert(
				"###.###.###", etCpf));

		TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
		dt.setText(Dispositivo.getAnoRRcard());

		bBuscar = (Button) findViewById(R.id.btBuscarSaldo);

		bBuscar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both connection checks must fail for the error dialog; in that case no
				// preference is written and no query starts.
				if (!TipoConexao.isConnectedMobile(ConsultaSaldoActivity.this)
						&& !TipoConexao
								.isConnectedWifi(ConsultaSaldoActivity.this)) {
					dialogMsg("Aparelho N\u00e3o Possui Conex\u00e3o com Internet!");
				} else {

					// When checked, the field text is saved with a true flag. When unchecked, an
					// empty string and a false flag overwrite any earlier entry.
					if (chkBoxLembrar.isChecked()) {
						SharedPreferences.Editor edit = preferences.edit();
						edit.putString("access_token", etCpf.getText()
								.toString());
						edit.putBoolean("access_chkToken", true);
						edit.commit();
					} else {
						SharedPreferences.Editor edit = preferences.edit();
						edit.putString("access_token", "");
						edit.putBoolean("access_chkToken", false);
						edit.commit();
					}

					cartao = etCpf.getText().toString();
					// the password is sent as the MD5 of its MD5
					senha = Dispositivo.getMd5(etPassWord.getText().toString());
					senha = Dispositivo.getMd5(senha);
					processamento();
				}
			}
		});

		// Assigned after the click listener is set, but a click can only come after onCreate
		// returns, so the listener always finds it set.
		preferences = getPreferences(MODE_PRIVATE);

		String token = preferences.getString("access_token", null);

		// token is null only when nothing was ever saved; after an unchecked search it is "", so
		// the field is cleared and focus moves to the password.
		if (token != null) {
			chkBoxLembrar.setChecked(preferences
					.getBoolean("access_chkToken", false));
			etCpf.setText(token);
			etPassWord.requestFocus();
		} else {
			chkBoxLembrar.setChecked(preferences
					.getBoolean("access_chkToken", false));
		}

	}

	protected void processamento() {

		AtualizarSaldo();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (intentUpdateService != null) {
			stopService(intentUpdateService);
		}

		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		outState.putString("etSenha", etPassWord.getText().toString());
		etCpf.requestFocusFromTouch();
		// The statements live in static Constantes fields, so they are written to the bundle here
		// and restored into Constantes by onCreate.
		outState.putSerializable("EXTRATO_BONUS", Constantes.getExtratoBonus());
		outState.putSerializable("EXTRATO_PONTOS",
				Constantes.getExtratoPontos());

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulta_saldo);
		// Static reference to this activity, replaced by each new instance.
		context = this;
		initComponents();

		// Restored after initComponents so that etPassWord already exists.
		if (savedInstanceState != null) {
			etPassWord.setText(savedInstanceState.getString("etSenha"));
			Constantes.setExtratoBonus((Extrato) savedInstanceState
					.getSerializable("EXTRATO_BONUS"));
			Constantes.setExtratoPontos((Extrato) savedInstanceState
					.getSerializable("EXTRATO_PONTOS"));
		}

		Button bVoltar = (Button) findViewById(R.id.Voltar);

		bVoltar.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onBackPressed() {
		if (intentUpdateService != null) {
			stopService(intentUpdateService);
		}

		// The result is set before super.onBackPressed finishes the activity, so the caller
		// receives RESULT_CANCELED.
		this.setResult(Activity.RESULT_CANCELED);
		super.onBackPressed();
	}

	private void dialogMsg(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				ConsultaSaldoActivity.this);
		alertDialogBuilder.setTitle("ERRO !");
		alertDialogBuilder.setMessage(msg);
		alertDialogBuilder.setIcon(R.drawable.ic_launcher);
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// alertDialog always holds the most recently shown dialog, since dialogMsg
						// replaces it on each call.
						if (alertDialog != null) {
							alertDialog.dismiss();
						}

					}
				});

		alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	public void AtualizarSaldo() {

		// onPreExecute and onPostExecute run on the UI thread and handle the dialog; only
		// doInBackground makes the remote calls.
		asyncTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {

				Log.i("RRCARD", "SaldoService.onPreExecute()");
				pd = new ProgressDialog(ConsultaSaldoActivity.this);
				pd.setTitle("Aguarde...");
				pd.setMessage("Consultando Pontos...");
				pd.setIcon(R.drawable.ic_launcher);
				// The dialog cannot be dismissed by back or an outside touch, so the CANCELAR
				// button is the only way to leave it while the query runs.
				pd.setCancelable(false);
				// cancel(true) may interrupt the background call; a cancelled AsyncTask skips
				// onPostExecute, so no result screen or error dialog follows.
				pd.setButton2("CANCELAR", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						asyncTask.cancel(true);
						pd.dismiss();
						Log.i("RRCARD", "Botao Cancelar = SaldoService.stopSelf()");
					}
				});
				pd.show();

			}

			@Override
			protected Void doInBackground(Void... params) {

				Log.i("RRCARD", "SaldoService.doInBackground()");

				extratoBonus = ConsultaSaldoController.getBonus(cartao, senha);

				// Points are fetched only when the bonus remark is empty; otherwise extratoPontos
				// keeps whatever an earlier query left, or null.
				if (extratoBonus.getObs().equals("")) {
					extratoPontos = ConsultaSaldoController.getPonto(cartao,
							senha);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Log.i("RRCARD", "SaldoService.onPostExecute()");
				pd.dismiss();
				String erro = "";
				// Only these two remark texts count as errors. Any other remark, empty or not,
				// takes the success path, e.g. "ERRO NA CONEXÃO" shows the dialog.
				if (extratoBonus.getObs().equals("ERRO NA CONEX\u00c3O")) {
					erro = "ERRO NA CONEX\u00c3O";
				} else if (extratoBonus.getObs().equals(
						"Verifique a Senha ou N\u00ba do Cart\u00e3o")) {
					erro = "Verifique a Senha ou N\u00ba do Cart\u00e3o";
				}
				if (erro.equals("")) {

					Intent intent = new Intent(ConsultaSaldoActivity.this,
							EmpresaActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// "SIM" tells EmpresaActivity to build its list from the statements instead of
					// the local company table.
					intent.putExtra("SALDO", "SIM");

					// The statements travel through static Constantes fields, not the intent;
					// EmpresaActivity reads them back from there.
					Constantes.setExtratoBonus(extratoBonus);
					Constantes.setExtratoPontos(extratoPontos);

					startActivity(intent);
				} else {
					dialogMsg(erro);
				}
			}

		};
		asyncTask.execute();
	}

}
