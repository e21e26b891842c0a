/*
 * Runs once when the app process starts. It stores the application context for static access, gets
 * the SQLite connection singleton, and schedules two repeating alarms through AlarmUtil: one for
 * the notification service and one for the update service.
 */
package br.net.ps.rrcard;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import br.net.ps.rrcard.conexao.SqliteConnection;
import br.net.ps.rrcard.service.AlarmUtil;
import br.net.ps.rrcard.service.ServicoDeAtualizacao;
import br.net.ps.rrcard.service.ServicoDeNotificacao;

public class RRCardApp extends Application {

	private static Context context;
	private static Intent intent;
	
	@Override
	public void onCreate(){
		// The application context outlives every activity, so static holders can keep it.
		Context c = getApplicationContext();
		RRCardApp.setContext(c);
		
		// The returned instance is ignored; the call just creates the connection before any screen
		// or service uses it.
		SqliteConnection.getInstancia();
		
		Intent intentNotificacao = new Intent (this,
				ServicoDeNotificacao.class);
		// The first value, 600000, is twenty times the second, 30000.
		AlarmUtil.alarmRepedindo(getContext(), intentNotificacao, 600000L, 30000L);
		// Inicia servico de atualizacao
		Intent intentAtualizacao = new Intent (this,
				ServicoDeAtualizacao.class);
  	// The first value, 216000000, is ten times the second, 21600000.
  	AlarmUtil.alarmRepedindo(getContext(), intentAtualizacao, 216000000L, 21600000L);
	}

	private static void setContext(Context context) {
		RRCardApp.context = context;
	}

	public static Context getContext() {
		return context;
	}
	public static Intent getIntent() {
		return intent;
	}
}
