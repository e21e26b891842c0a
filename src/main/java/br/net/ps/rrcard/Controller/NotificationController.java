/*
 * Polls a server for alerts and shows each new one as a status-bar notification.
 * VerificarNotificacoes is the entry point. It fills the static context and notification manager,
 * reads the saved Config, fetches and parses the alert list through getNotification, filters it,
 * and passes each chosen alert to createNotification. The id of the last alert shown is kept in
 * Config and saved after each notification, so later runs skip alerts already shown.
 * createNotification relies on the static fields that InitComponents sets, so it must run after
 * that call.
 */
package br.net.ps.rrcard.Controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.net.ps.rrcard.NotificationScreen;
import br.net.ps.rrcard.R;
import br.net.ps.rrcard.RRCardApp;
import br.net.ps.rrcard.SplashActivity;
import br.net.ps.rrcard.conexao.ConexaoHttpClient;
import br.net.ps.rrcard.dao.ConfigDao;
import br.net.ps.rrcard.dao.ParamsDao;
import br.net.ps.rrcard.model.Config;
import br.net.ps.rrcard.model.Notificacao;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class NotificationController {

	/**
	 * Shared by every instance and by the static methods; InitComponents sets it lazily and
	 * createNotification reads it.
	 */
	private static NotificationManager notificationManager;
	/**
	 * Static, so the constructor overwrites it for all callers; InitComponents replaces it with
	 * the application context when the manager is first created.
	 */
	private static Context context;

	public NotificationController(Context ct) {
		context = ct;
	}

	/**
	 * The body runs only while the manager is still null; after that, a context set by the
	 * constructor is left as it is.
	 */
	private static void InitComponents() {
		if (notificationManager == null) {
			context = RRCardApp.getContext();
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	public static void VerificarNotificacoes() {
		InitComponents();
		Log.i("VerificarNotificacoes", "Iniciando");
		try {
			List<Notificacao> notifica = null;
			ConfigDao configDao = new ConfigDao();
			Config config = configDao.getConfig();

			// Without a saved Config there is no last alert id to compare against, so nothing is
			// fetched.
			if (config != null) {

				try {
					notifica = getNotification();

					if (!notifica.isEmpty()) {
						// Ultimo alerta que foi criado
						config = configDao.getConfig();

						for (Notificacao n : notifica) {
							// Compara com o ultimo alerta criado para nao
							// duplicar
							if (n.getId_alerta() > config.getId_relampago()) {

								ParamsDao paramsDao = new ParamsDao();

								// Reads as !hasParam() || (hasParam() && ContemCidade(...)), since
								// && binds tighter. With no saved params every new alert is shown;
								// otherwise only alerts that contain the selected city are shown.
								if (!paramsDao.hasParam()
										|| paramsDao.hasParam()
										&& n.ContemCidade(paramsDao.getParams()
												.getCidadeSelecionada())) {

									createNotification(n);

									// Raised for each alert in list order, so later items are
									// compared with the new value. With a stored id of 2 and
									// alerts 5 then 3, alert 5 is shown, the stored id becomes 5,
									// and alert 3 is skipped.
									config.setId_relampago(n.getId_alerta());
									configDao.Salvar(config);
								}
							}
						}
					}
				} catch (MalformedURLException e1) {
					Log.e("MalformedURLException", e1.getMessage());
				} catch (IOException e) {
					Log.e("IOException", e.getMessage());
				} catch (Exception e) {
					Log.e("Exception", e.getMessage());
				}
			}
		} catch (Exception e1) {
			Log.e("Exception Inesperada", e1.getMessage());
		}
		Log.i("VerificarNotificacoes", "Finalizando!");
	}

	private static List<Notificacao> getNotification()
			throws MalformedURLException, Exception {
		String resposta = ConexaoHttpClient
				.executaHttpGet(ConfigController.getUrlNotifica());
		XStream xStream = new XStream(new DomDriver());
		// Starts by denying every type, then allows only nulls, primitives, collections, String,
		// Date and the types in the model package and its subpackages, so the XML can build
		// nothing else.
		xStream.addPermission(NoTypePermission.NONE);
		xStream.addPermission(NullPermission.NULL);
		xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xStream.allowTypeHierarchy(Collection.class);
		xStream.allowTypes(new Class[] { String.class, Date.class });
		xStream.allowTypesByWildcard(new String[] { Notificacao.class
				.getPackage().getName() + ".**" });
		// Maps the XML root element to a List and each item element to Notificacao.
		xStream.alias("notificacoes", List.class);
		xStream.alias("notifica", Notificacao.class);
		@SuppressWarnings("unchecked")
		List<Notificacao> retornoNotifica = (List<Notificacao>) xStream
				.fromXML(resposta);
		return retornoNotifica;
	}

	private static void createNotification(Notificacao notificacao) {

		/** Cria uma intent */
		Intent notificationIntent = new Intent(context, SplashActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Intent result = new Intent(context, NotificationScreen.class);
		result.putExtra("NOTIFICACAO", notificacao);

		/**
		 * Preparar a intent, que será chamada quando o usuário clicar na
		 * notificação
		 */
		// One request code per alert, so a new alert leaves the earlier ones' intents in place.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificacao.getId_alerta(),
				result, PendingIntent.FLAG_CANCEL_CURRENT);

		/**
		 * Cria uma notificação com os dados nescessários.
		 */
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		// FLAG_AUTO_CANCEL removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = notificacao.getDescricao();
		notification.when = System.currentTimeMillis();

		// Set default sound and vibration
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Sets the title, text and the pending intent that opens NotificationScreen when the
		// notification is tapped.
		notification.setLatestEventInfo(context, notificacao.getTitulo(),
				notificacao.getDescricao(), pendingIntent);

		/** Executa a notificação */
		notificationManager.notify(notificacao.getId_alerta(), notification);

	}

}
