/*
 * Tests the background update services and the company logo loading. ServicoDeAtualizacao and
 * service.UpdateService run one pass and stop themselves, even when the update fails. The
 * same-package UpdateService behaves in one of two ways. With no config it shows a dialog, updates
 * and opens the configuration. With a config it keeps a task running until it is destroyed. Most
 * tests force a reload by setting the stored versao to 4, below the server's 5, and emptying a
 * table, then check that the table was refilled.
 */
package br.net.ps.rrcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ListView;

import br.net.ps.rrcard.conexao.SqliteConnection;
import br.net.ps.rrcard.dao.CidadeDao;
import br.net.ps.rrcard.dao.ConfigDao;
import br.net.ps.rrcard.dao.EmpresaDao;
import br.net.ps.rrcard.service.ServicoDeAtualizacao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/** The update services and the images. */
public class ServicosTest extends AppTest {

	@Test
	public void servicoDeAtualizacaoAtualizaComAConfigSalva() throws Exception {
		atualizar();
		// Lowering versao and deleting the cities makes the update visible: only a run that
		// reloads the data brings back three cities and versao 5.
		SqliteConnection.getInstancia().execSQL("UPDATE config SET versao = 4");
		SqliteConnection.getInstancia().execSQL("DELETE FROM cidade");

		final ServiceController<ServicoDeAtualizacao> servico = Robolectric.buildService(ServicoDeAtualizacao.class)
				.create().startCommand(0, 1);
		esperar(() -> shadowOf(servico.get()).isStoppedBySelf());

		assertEquals(3, new CidadeDao().ListAll().size());
		assertEquals(5, new ConfigDao().getConfig().getVersao());
	}

	@Test
	public void updateServiceVerificaAlertasEAtualizaUmaVezEPara() throws Exception {
		atualizar();
		SqliteConnection.getInstancia().execSQL("UPDATE config SET versao = 4");
		SqliteConnection.getInstancia().execSQL("DELETE FROM empresa");

		final ServiceController<br.net.ps.rrcard.service.UpdateService> servico = Robolectric
				.buildService(br.net.ps.rrcard.service.UpdateService.class).create().startCommand(0, 1);
		// a second start while the worker runs starts no second worker
		servico.startCommand(0, 2);
		// A live thread with this name and start id 2 would mean the second start launched another
		// worker.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			assertFalse(t.getName().equals("UpdateServico  = 2"));
		}
		esperar(() -> shadowOf(servico.get()).isStoppedBySelf());

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Three notifications and four companies show that this pass checks the alerts as well as
		// updating the data before the service stops.
		assertEquals(3, shadowOf(nm).size());
		assertEquals(4, new EmpresaDao().ListAll().size());
	}

	@Test
	public void updateServiceParaSozinhoQuandoAAtualizacaoFalha() throws Exception {
		atualizar();
		// The update fails, yet the service must still stop itself, and the data saved by
		// atualizar stays in place.
		derrubarServidor();

		final ServiceController<br.net.ps.rrcard.service.UpdateService> servico = Robolectric
				.buildService(br.net.ps.rrcard.service.UpdateService.class).create().startCommand(0, 1);
		esperar(() -> shadowOf(servico.get()).isStoppedBySelf());

		assertEquals(3, new CidadeDao().ListAll().size());
		assertEquals(4, new EmpresaDao().ListAll().size());
	}

	@Test
	public void updateServiceDoAppSemConfigAguardaAtualizaEAbreAConfiguracao() throws Exception {
		// the main menu's own first update finds no server, so there is still no config
		derrubarServidor();
		PrincipalActivity principal = PrincipalTest.menuAtualizado();
		// The menu's own update found no server, so no config exists when the service starts.
		assertNull(new ConfigDao().getConfig());
		// This drains the configuration start that the menu queued, so the later check sees only
		// the service's own start. ShadowDialog.reset does the same for the menu's dialog.
		shadowOf(principal).getNextStartedActivity();
		religarServidor();
		ShadowDialog.reset();

		final ServiceController<UpdateService> servico = Robolectric.buildService(UpdateService.class)
				.create().startCommand(0, 1);
		ProgressDialog aguarde = (ProgressDialog) ShadowDialog.getLatestDialog();
		// This title has two dots where the menu's has three, which tells the service's dialog
		// apart from the menu's.
		assertEquals("Aguarde..", shadowOf(aguarde).getTitle().toString());
		// The service itself starts ConfiguracaoActivity once its update has saved a config.
		esperar(() -> shadowOf(servico.get()).peekNextStartedActivity() != null);

		assertTrue(shadowOf(aguarde).hasBeenDismissed());
		Intent configuracao = shadowOf(servico.get()).getNextStartedActivity();
		assertEquals(ConfiguracaoActivity.class.getName(), configuracao.getComponent().getClassName());
		assertNotNull(new ConfigDao().getConfig());
		assertEquals(4, new EmpresaDao().ListAll().size());
	}

	@Test
	public void updateServiceDoAppComConfigRodaAteSerDestruidoSemPrenderAsOutrasTarefas() throws Exception {
		atualizar();
		final ServiceController<UpdateService> servico = Robolectric.buildService(UpdateService.class)
				.create().startCommand(0, 1);
		// tarefa is the service's running AsyncTask. After the second start, the field must still
		// hold this same object.
		final AsyncTask<?, ?, ?> tarefa = (AsyncTask<?, ?, ?>) campo(servico.get(), "tarefa");
		// a second start while it runs starts no second loop
		servico.startCommand(0, 2);
		assertSame(tarefa, campo(servico.get(), "tarefa"));
		// the main menu's own update still runs
		PrincipalTest.menuAtualizado();

		// While the service's task was running, the menu's AsyncTask still finished, so the loop
		// does not block other tasks. Destroying the service must also end the loop, and the wait
		// returns only once the task reaches FINISHED.
		servico.destroy();
		esperar(() -> tarefa.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void logoDaEmpresaVemDoServidorEDepoisDoCache() throws Exception {
		atualizar();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmpresaActivity.class).putExtra("SALDO", "NAO");
		EmpresaActivity tela = Robolectric.buildActivity(EmpresaActivity.class, intent).setup().get();
		final ListView lista = (ListView) tela.findViewById(R.id.listView);

		// Row 0's logo stays empty until the server's image arrives; 32 is the intrinsic width of
		// that served image.
		final ImageView logo = (ImageView) lista.getAdapter().getView(0, null, lista).findViewById(R.id.icon);
		esperar(() -> logo.getDrawable() != null);
		assertEquals(32, logo.getDrawable().getIntrinsicWidth());

		// the other companies share that logo: it comes from the cache, with no server
		derrubarServidor();
		// The server is down and the test does not wait, so row 1's drawable can only come from
		// the cache filled by row 0.
		ImageView outro = (ImageView) lista.getAdapter().getView(1, null, lista).findViewById(R.id.icon);
		assertNotNull(outro.getDrawable());
	}
}
