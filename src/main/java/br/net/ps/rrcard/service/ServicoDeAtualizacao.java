/*
 * Runs the full data update on the IntentService worker thread, one queued intent at a time. Each
 * intent checks the network first, then loads the stored config and passes it to
 * AtualizacaoController. With no network, that intent does nothing but log.
 */
package br.net.ps.rrcard.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import br.net.ps.rrcard.Controller.AtualizacaoController;
import br.net.ps.rrcard.dao.ConfigDao;
import br.net.ps.rrcard.model.Config;

import livroandroid.lib.utils.AndroidUtils;

public class ServicoDeAtualizacao extends IntentService {
	private static final String TAG = "ServicoDeAtualizacao";
	/**
	 * Starts true and is cleared in onDestroy, so an intent handled after destruction skips the
	 * update.
	 */
	private boolean running = true;
	private Config config;

	public ServicoDeAtualizacao() {
		super("ThreadRRCardAtualizacao");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		boolean redeOk = AndroidUtils.isNetworkAvailable(this);
		if (redeOk && running) {
			ConfigDao dao = new ConfigDao();
			// A fresh config is read for every intent, so changes saved between runs are picked
			// up.
			config = dao.getConfig();
			AtualizacaoController.AtualizacaoTotal(config);
		}
		Log.d(TAG, "Serviço de Atualização Terminado ");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		Log.d(TAG, "Serviço de Atualização Destruido");
	}
}
