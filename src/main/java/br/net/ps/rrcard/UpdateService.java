package br.net.ps.rrcard;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import br.net.ps.rrcard.Controller.AtualizacaoController;
import br.net.ps.rrcard.Controller.NotificationController;
import br.net.ps.rrcard.dao.ConfigDao;
import br.net.ps.rrcard.model.Config;

public class UpdateService extends Service {

    private static Context context;
    private AsyncTask<Void, Void, Void> tarefa;

    public static Context getContext(){
        return UpdateService.context;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stored statically so other classes can reach a context through getContext once the
        // service has started.
        UpdateService.context = getApplicationContext();
        // One task at a time: a start while it runs leaves it be.
        if (tarefa != null && tarefa.getStatus() != AsyncTask.Status.FINISHED) {
            return START_STICKY;
        }
        ConfigDao dao = new ConfigDao();
        Config config = dao.getConfig();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            private ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                if(config==null) {
                    pd = new ProgressDialog(PrincipalActivity.getContext());
                    pd.setTitle("Aguarde..");
                    pd.setMessage("Fazendo Atualização");
                    pd.setIcon(R.drawable.ic_launcher);
                    pd.setCancelable(false);
                    pd.show();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // With a saved config this loop repeats every 30 seconds until the service is
                // destroyed; without one it makes a single pass, so onPostExecute can open setup.
                while (!isCancelled()){
                    NotificationController.VerificarNotificacoes();
                    AtualizacaoController.AtualizacaoTotal(config);
                    try {
                        if(config == null){
                            break;
                        }else{
                            Thread.sleep(30000);//Dorme por 30 segundos depois começa tudo de novo
                        }
                    } catch (InterruptedException e) {
                        // The cancel at destroy interrupts the sleep, and the loop then ends.
                        Log.e("InterruptedException",e.getMessage());
                    }
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                if (pd != null) {
                    pd.dismiss();
                }
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if(config==null){
                    // pd exists here because it was created under the same null check.
                    pd.dismiss();
                    Log.i("PrincipalActivity","Iniciando Configuração");
                    Intent i = new Intent(UpdateService.this.getBaseContext(), ConfiguracaoActivity.class);
                    // Required when starting an activity from a service rather than an activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UpdateService.this.startActivity(i);
                }
            }
        };
        tarefa = task;
        // On the pool, so that the loop holds up no other task of the app.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tarefa != null) {
            tarefa.cancel(true);
        }
    }


}
