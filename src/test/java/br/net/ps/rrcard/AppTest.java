package br.net.ps.rrcard;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import br.net.ps.rrcard.Controller.AtualizacaoController;
import br.net.ps.rrcard.Controller.NotificationController;
import br.net.ps.rrcard.cache.ImageLoader;
import br.net.ps.rrcard.cache.MemoryCache;
import br.net.ps.rrcard.conexao.MySqlHelper;
import br.net.ps.rrcard.conexao.SqliteConnection;
import br.net.ps.rrcard.util.Constantes;
import br.net.ps.rrcard.util.Dispositivo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CardServer;

/**
 * Runs the app under Robolectric against the stand-in card server, started once on a free port
 * that rrcard.server names before the app reads it. The server speaks only HTTPS, with a
 * certificate that the app's side trusts here. The app keeps state in static fields that
 * outlive a test's database and Application: they are reset around each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static final File DADOS = new File("stubs/data");
	private static CardServer servidor;
	private static int porta;

	static {
		try {
			System.setProperty("javax.net.ssl.trustStore", new File(DADOS, "cardserver.p12").getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", "standin");
			servidor = CardServer.start(0, DADOS);
			porta = servidor.getPort();
			System.setProperty("rrcard.server", "127.0.0.1:" + porta);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Before
	public void limparEstado() throws Exception {
		estatico(SqliteConnection.class, "sQLiteDatabase", null);
		estatico(NotificationController.class, "notificationManager", null);
		estatico(NotificationController.class, "context", null);
		Constantes.setExtratoBonus(null);
		Constantes.setExtratoPontos(null);
		Dispositivo.setAnoRRcard("RR CARD");
		AtualizacaoController.setNotification(null);
		Field cache = ImageLoader.class.getDeclaredField("memoryCache");
		cache.setAccessible(true);
		((MemoryCache) cache.get(null)).clear();
	}

	@After
	public void religar() throws Exception {
		religarServidor();
		estatico(SqliteConnection.class, "sQLiteDatabase", null);
		estatico(MySqlHelper.class, "banco", null);
	}

	/** The card server is up again, on the same address. */
	protected static void religarServidor() throws Exception {
		if (servidor == null) {
			servidor = CardServer.start(porta, DADOS);
		}
	}

	/** The card server goes down until religarServidor or the end of the test. */
	protected static void derrubarServidor() {
		servidor.stop();
		servidor = null;
	}

	protected static void atualizar() {
		AtualizacaoController.AtualizacaoTotal(null);
	}

	/** Runs the main looper until the condition holds, while the app's threads work. */
	protected static void esperar(Callable<Boolean> condicao) throws Exception {
		long limite = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < limite) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicao.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	protected static Object campo(Object alvo, String nome) throws Exception {
		Field f = alvo.getClass().getDeclaredField(nome);
		f.setAccessible(true);
		return f.get(alvo);
	}

	private static void estatico(Class<?> classe, String nome, Object valor) throws Exception {
		Field f = classe.getDeclaredField(nome);
		f.setAccessible(true);
		f.set(null, valor);
	}
}
