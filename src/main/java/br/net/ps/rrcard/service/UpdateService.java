package br.net.ps.rrcard.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import br.net.ps.rrcard.Controller.AtualizacaoController;
import br.net.ps.rrcard.Controller.NotificationController;
import br.net.ps.rrcard.dao.ConfigDao;
import br.net.ps.rrcard.model.Config;

/**
 * Started service whose worker thread runs the notification check and full update once, then loops
 * until ativo is cleared, which the update's end or failure does through Notification.
 */
public class UpdateService extends Service implements AtualizacaoController.Notification {
	private Worker worker;
	private static Context context;
	private Config config;
	private static int count = 0;

	/**
	 * Variavel estatica, permite uso em outro forms global
	 */
	public static volatile boolean ativo;

	public static Context getContext() {
		return context;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("RRCARD", "UpdateService.onBind()");
		return null;
	}

	@Override
	public void onCreate() {
		Log.i("RRCARD", "UpdateService.onCreate()");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("RRCARD", "UpdateService.onStartCommand()");
		// Stores the application context for static access through getContext().
		context = getApplicationContext();
		AtualizacaoController.setNotification(this);
		ConfigDao dao = new ConfigDao();
		config = dao.getConfig();
		// count goes from 0 to 1 after the first pass, so the calls run on the second pass after
		// each start. A start while a worker runs leaves that worker to do the work.
		if (worker == null || !worker.isAlive()) {
			count = 0;
			ativo = true;
			worker = new Worker(startId);
			worker.start();
		}
		// START_STICKY lets the system recreate the service after killing it.
		return START_STICKY;
	}

	/**
	 * Clearing ativo ends the worker loop at its next check, and the worker then stops the
	 * service.
	 */
	public static void FinalizarServico() {
		ativo = false;
	}

	@Override
	public void OnUpdateFail() {
		FinalizarServico();
	}

	@Override
	public void OnUpdateSucess() {
		FinalizarServico();
	}

	@Override
	public void onDestroy() {
		Log.i("RRCARD", "UpdateService.onDestroy()");
		ativo = false;
		stopSelf();
	}

	class Worker extends Thread {
		private int startId;

		public Worker(int startId) {
			super("UpdateServico  = " + startId);
			Log.i("RRCARD", "UpdateServico = " + startId);
			this.startId = startId;
			ativo = true;
		}

		@Override
		public void run() {
			Log.i("RRCARD", "UpdateService.doInBackground()");
			while (ativo) {
				if (count == 1) {
					NotificationController.VerificarNotificacoes();
					AtualizacaoController.AtualizacaoTotal(config);
				}
				count++;
				Log.i("RRCARD", "UpdateService.run() Executando..."
						+ count);
			}
			stopSelf();
			stopSelf(startId);
		}
	}
}
