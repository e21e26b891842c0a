/*
 * Tests PrincipalActivity, the main menu. Its AsyncTask updates the data while an "Aguarde..."
 * progress dialog shows. With no saved config it then opens ConfiguracaoActivity; with a saved
 * config it only refreshes and adds the data's year to the title. menuAtualizado is also used by
 * the other test classes to get a menu whose update has finished.
 */
package br.net.ps.rrcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import br.net.ps.rrcard.dao.CidadeDao;
import br.net.ps.rrcard.dao.ConfigDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main menu's first run and refresh, and its links. */
public class PrincipalTest extends AppTest {

	/** The main menu, once its update has run. */
	static PrincipalActivity menuAtualizado() throws Exception {
		// The update runs in the AsyncTask held in the activity's asyncTask field. Waiting for
		// FINISHED means the DAOs hold the refreshed data before the caller continues.
		final PrincipalActivity principal = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		esperar(() -> ((AsyncTask<?, ?, ?>) campo(principal, "asyncTask")).getStatus() == AsyncTask.Status.FINISHED);
		return principal;
	}

	@Test
	public void primeiraExecucaoMostraAguardeAtualizaEAbreAConfiguracao() throws Exception {
		final PrincipalActivity principal = Robolectric.buildActivity(PrincipalActivity.class).setup().get();
		// The dialog is checked right after setup, while the update is still running. The start of
		// the configuration screen then marks the end of the update, and by that point the dialog
		// must be dismissed.
		final ProgressDialog aguarde = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Aguarde...", shadowOf(aguarde).getTitle().toString());
		assertTrue(ShadowDialog.getShownDialogs().contains(aguarde));

		esperar(() -> shadowOf(principal).peekNextStartedActivity() != null);

		assertTrue(shadowOf(aguarde).hasBeenDismissed());
		assertEquals(ConfiguracaoActivity.class.getName(),
				shadowOf(principal).getNextStartedActivity().getComponent().getClassName());
		// The first update stored the three cities, but the title has no year suffix, unlike the
		// title the next test expects once a config is saved.
		assertEquals(3, new CidadeDao().ListAll().size());
		assertEquals("RR CARD", ((TextView) principal.findViewById(R.id.tvDataRRcard)).getText().toString());
	}

	@Test
	public void comConfigSalvaOTituloMostraOAnoDosDadosENaoAbreAConfiguracao() throws Exception {
		atualizar();
		PrincipalActivity principal = menuAtualizado();

		assertEquals("RR CARD - 2026", ((TextView) principal.findViewById(R.id.tvDataRRcard)).getText().toString());
		assertEquals(null, shadowOf(principal).getNextStartedActivity());
		// The refresh leaves the stored versao at 5. This is the same value that the update
		// services in ServicosTest bring back after it is set to 4.
		assertEquals(5, new ConfigDao().getConfig().getVersao());
	}

	@Test
	public void botoesDoMenu() throws Exception {
		atualizar();
		PrincipalActivity principal = menuAtualizado();
		Application app = RuntimeEnvironment.getApplication();

		// Each button is checked through the Intent it starts: btCart starts a view of the
		// pre-registration page, and bConfig starts the configuration screen.
		principal.findViewById(R.id.btCart).performClick();
		Intent cartao = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, cartao.getAction());
		assertEquals("http://www.cartao.example/appFiles/precadastro.php", cartao.getDataString());

		principal.findViewById(R.id.bConfig).performClick();
		assertEquals(ConfiguracaoActivity.class.getName(),
				shadowOf(principal).getNextStartedActivity().getComponent().getClassName());

		// Back only moves the task to the back and leaves the activity running; bSair is what
		// finishes it.
		principal.onBackPressed();
		assertTrue(shadowOf(principal).isTaskMovedToBack());
		assertFalse(principal.isFinishing());

		principal.findViewById(R.id.bSair).performClick();
		assertTrue(principal.isFinishing());
	}
}
