/*
 * Tests the card-server alerts from service run to screen. The notification service and
 * NotificationController post one notification per alert newer than the stored relâmpago id, and
 * then raise that id so a second run posts nothing more. A notification's tap opens
 * NotificationScreen, and XMLNotificacao lists every alert the server sends. titulos reads the
 * posted titles back from Robolectric's NotificationManager shadow, and rodarServico runs the
 * service until it stops itself.
 */
package br.net.ps.rrcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.net.ps.rrcard.Controller.NotificationController;
import br.net.ps.rrcard.dao.ConfigDao;
import br.net.ps.rrcard.dao.ParamsDao;
import br.net.ps.rrcard.model.Config;
import br.net.ps.rrcard.model.Notificacao;
import br.net.ps.rrcard.model.Params;
import br.net.ps.rrcard.service.ServicoDeNotificacao;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The alerts of the card server. */
public class NotificacaoTest extends AppTest {

	/**
	 * Collects the EXTRA_TITLE of every notification in the shadow's order, so that a test can
	 * compare the whole list as one string.
	 */
	private static List<String> titulos() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<String> titulos = new ArrayList<String>();
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			titulos.add(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		}
		return titulos;
	}

	/**
	 * Sends one start command with flags 0 and startId 1, then returns only after the service has
	 * called stopSelf, so the assertions that follow see everything the run posted or saved.
	 */
	private static void rodarServico() throws Exception {
		final ServiceController<ServicoDeNotificacao> servico = Robolectric.buildService(ServicoDeNotificacao.class)
				.create().startCommand(0, 1);
		esperar(() -> shadowOf(servico.get()).isStoppedBySelf());
	}

	@Test
	public void servicoPostaOsAlertasNovosDaCidadeEAbreATelaDoAlerta() throws Exception {
		atualizar();
		// Saving city 1 limits the run to that city's alerts, which are alerts 1 and 3. Alert 2 is
		// posted only when no city is saved (see regrasDoAlerta). After the run the stored id is
		// 3, the highest alert posted, so the second run finds nothing above it and the count
		// stays at 2.
		Params cidade = new Params();
		cidade.setCidadeSelecionada(1);
		new ParamsDao().Salvar(cidade);

		rodarServico();
		assertEquals("[Rel\u00e2mpago na Drogaria, Cinema em dobro]", titulos().toString());
		assertEquals(3, new ConfigDao().getConfig().getId_relampago());
		rodarServico();
		assertEquals(2, titulos().size());

		// Notifications are looked up by id: id 1 holds alert 1 and id 3 holds alert 3, so each
		// alert is posted under its own alert id.
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// the second alert leaves the first one's tap in place
		PendingIntent primeiro = shadowOf(nm).getNotification(1).contentIntent;
		// If posting the later alert had cancelled or replaced this PendingIntent, the earlier
		// alert's tap would lose its own Notificacao and these checks would fail.
		assertFalse(shadowOf(primeiro).isCanceled());
		assertEquals("Relâmpago na Drogaria",
				((Notificacao) shadowOf(primeiro).getSavedIntent().getSerializableExtra("NOTIFICACAO")).getTitulo());
		// The saved Intent of alert 3's tap is replayed into NotificationScreen. Its Participar
		// button then starts a view of the alert's link, which is read back from the application
		// shadow.
		Intent toque = shadowOf(shadowOf(nm).getNotification(3).contentIntent).getSavedIntent();
		NotificationScreen tela = Robolectric.buildActivity(NotificationScreen.class, toque).setup().get();
		assertEquals("Cinema em dobro", ((TextView) tela.findViewById(R.id.tvNome)).getText().toString());
		assertEquals("Dois ingressos pelo pre\u00e7o de um.",
				((TextView) tela.findViewById(R.id.tvDescricao)).getText().toString());
		tela.findViewById(R.id.bParticipar).performClick();
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("http://www.cartao.example/alertas/3", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void regrasDoAlerta() throws Exception {
		// no config yet: nothing is read
		NotificationController.VerificarNotificacoes();
		assertTrue(titulos().isEmpty());

		// no city saved: any city; only ids above the stored one
		atualizar();
		// With the stored id lowered to 1, alerts 2 and 3 count as new. With no saved city both
		// are posted, alert 1 is skipped as not above the stored id, and the stored id rises to 3.
		Config config = new ConfigDao().getConfig();
		config.setId_relampago(1);
		new ConfigDao().Salvar(config);
		NotificationController.VerificarNotificacoes();
		assertEquals("[Feira rel\u00e2mpago, Cinema em dobro]", titulos().toString());
		assertEquals(3, new ConfigDao().getConfig().getId_relampago());
	}

	@Test
	public void listaDeAlertasDoServidor() throws Exception {
		// as Android does, no network on the main thread
		final ProxySelector padrao = ProxySelector.getDefault();
		// Any connection that asks the proxy selector from the main looper's thread throws, so
		// XMLNotificacao only loads if its download runs off that thread. Other threads fall
		// through to the saved default selector.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (Looper.myLooper() == Looper.getMainLooper()) {
					throw new IllegalStateException("network on the main thread");
				}
				return padrao.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress endereco, IOException e) {
			}
		});
		XMLNotificacao tela;
		try {
			tela = Robolectric.buildActivity(XMLNotificacao.class).setup().get();
			final ViewGroup carregando = (ViewGroup) tela.findViewById(android.R.id.content);
			// The content view has no child until the download returns, so the test waits for the
			// first child to appear.
			esperar(() -> carregando.getChildCount() > 0);
		} finally {
			// The default selector is restored even when the wait fails, so later tests in the
			// same JVM do not inherit the throwing selector.
			ProxySelector.setDefault(padrao);
		}
		ViewGroup conteudo = (ViewGroup) tela.findViewById(android.R.id.content);
		LinearLayout lista = (LinearLayout) conteudo.getChildAt(0);
		List<String> textos = new ArrayList<String>();
		for (int i = 0; i < lista.getChildCount(); i++) {
			textos.add(((TextView) lista.getChildAt(i)).getText().toString());
		}
		// Each alert becomes four TextViews in ID, title, description and link order. Alert 3 has
		// an empty link, so its last line ends at "Link = ".
		assertEquals("[ID = 1, Titulo = Rel\u00e2mpago na Drogaria, Descri\u00e7\u00e3o = S\u00f3 hoje: 30% em protetor solar.,"
				+ " Link = http://www.cartao.example/alertas/1, ID = 2, Titulo = Feira rel\u00e2mpago,"
				+ " Descri\u00e7\u00e3o = Frutas pela metade do pre\u00e7o at\u00e9 as 12h., Link = http://www.cartao.example/alertas/2,"
				+ " ID = 3, Titulo = Cinema em dobro, Descri\u00e7\u00e3o = Dois ingressos pelo pre\u00e7o de um., Link = ]",
				textos.toString());
	}
}
