/*
 * Walks one start path in order, each step resting on the one before: the Application's tables and
 * alarms, then the splash, then the menu's first update.
 */
package br.net.ps.rrcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import br.net.ps.rrcard.conexao.SqliteConnection;
import br.net.ps.rrcard.conexao.Tabelas;
import br.net.ps.rrcard.service.ServicoDeAtualizacao;
import br.net.ps.rrcard.service.ServicoDeNotificacao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The app's start, as the launcher runs it: the README's start command runs this class. The
 * Application opens the database and schedules both services; SplashActivity opens the main menu,
 * whose first run fills the database from the card server and opens the city setting.
 */
public class InicioTest extends AppTest {

	@Test
	public void splashAbreOMenuQueAtualizaEAbreAConfiguracao() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof RRCardApp);

		Cursor c = SqliteConnection.getInstancia()
				.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
		List<String> tabelas = new ArrayList<String>();
		while (c.moveToNext()) {
			tabelas.add(c.getString(0));
		}
		c.close();
		for (String sql : Tabelas.getTabelas()) {
			// Takes the table name from each statement as the text between its first two single
			// quotes, so those statements must quote the name.
			String nome = sql.split("'")[1];
			assertTrue(nome, tabelas.contains(nome));
		}

		ShadowAlarmManager alarmes = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		List<String> servicos = new ArrayList<String>();
		for (ShadowAlarmManager.ScheduledAlarm alarme : alarmes.getScheduledAlarms()) {
			// Records each alarm as service class and repeat interval in milliseconds: 30000 is 30
			// seconds and 21600000 is six hours.
			servicos.add(shadowOf(alarme.operation).getSavedIntent().getComponent().getClassName()
					+ "/" + alarme.interval);
		}
		assertTrue(servicos.toString(), servicos.contains(ServicoDeNotificacao.class.getName() + "/30000"));
		assertTrue(servicos.toString(), servicos.contains(ServicoDeAtualizacao.class.getName() + "/21600000"));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// finish runs inside onCreate, so the activity is already finishing once setup returns.
		assertTrue(splash.isFinishing());
		Intent menu = shadowOf(splash).getNextStartedActivity();
		assertEquals(PrincipalActivity.class.getName(), menu.getComponent().getClassName());

		final PrincipalActivity principal = Robolectric.buildActivity(PrincipalActivity.class, menu).setup().get();
		// The menu's update works on other threads; esperar idles the main looper until an
		// activity is started, for up to 20 seconds.
		esperar(() -> shadowOf(principal).peekNextStartedActivity() != null);
		assertEquals(ConfiguracaoActivity.class.getName(),
				shadowOf(principal).getNextStartedActivity().getComponent().getClassName());
		Cursor empresas = SqliteConnection.getInstancia().rawQuery("SELECT * FROM empresa", null);
		// Four companies show that the menu's first run filled the database from the server.
		assertEquals(4, empresas.getCount());
		empresas.close();
	}
}
