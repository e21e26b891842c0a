/*
 * Runs the notification check on the IntentService worker thread when the network is available.
 * Intents queue and run one after another, and each one logs when it ends.
 */
package br.net.ps.rrcard.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import br.net.ps.rrcard.Controller.NotificationController;

import livroandroid.lib.utils.AndroidUtils;

public class ServicoDeNotificacao extends IntentService {
	private static final String TAG = "Servico";
	/**
	 * Cleared by onDestroy, so later handling skips the check.
	 */
	private boolean running = true;

	public ServicoDeNotificacao() {
		super("ThreadRRCard");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		boolean redeOk = AndroidUtils.isNetworkAvailable(this);
		if (redeOk && running) {
			NotificationController.VerificarNotificacoes();
		}
		Log.d(TAG, "Fim da Execução");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		Log.d(TAG, "Fim do Servico");
	}
}
