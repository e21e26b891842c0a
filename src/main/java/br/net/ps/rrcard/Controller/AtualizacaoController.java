/*
 * Downloads a full data snapshot from the card server and replaces the local tables with it.
 * AtualizacaoTotal posts the stored config version, turns the XML reply into an Atualizacao
 * through a shared, lazily built XStream, saves its config and, for each list present, erases the
 * matching table and inserts the new rows, rebuilding the link tables after the main ones. The
 * outcome goes to the static Notification listener when one has been set, and the shared
 * UpdateService.ativo flag is reset to false at the end.
 */
package br.net.ps.rrcard.Controller;

import android.annotation.SuppressLint;
import android.util.Log;

import br.net.ps.rrcard.dao.AtividadeDao;
import br.net.ps.rrcard.dao.CidadeDao;
import br.net.ps.rrcard.dao.ConfigDao;
import br.net.ps.rrcard.dao.EmpresaDao;
import br.net.ps.rrcard.dao.EmpresaHasAtividadeDao;
import br.net.ps.rrcard.dao.EnderecoExtraDao;
import br.net.ps.rrcard.dao.FilmeDao;
import br.net.ps.rrcard.dao.FilmeHasCidadeDao;
import br.net.ps.rrcard.dao.FotosDao;
import br.net.ps.rrcard.dao.PromocaoDao;
import br.net.ps.rrcard.dao.PromocaoHasCidadeDao;
import br.net.ps.rrcard.dao.SorteioDao;
import br.net.ps.rrcard.dao.SorteioHasCidadeDao;
import br.net.ps.rrcard.model.Atividade;
import br.net.ps.rrcard.model.Atualizacao;
import br.net.ps.rrcard.model.Cidade;
import br.net.ps.rrcard.model.Config;
import br.net.ps.rrcard.model.Empresa;
import br.net.ps.rrcard.model.EnderecoExtra;
import br.net.ps.rrcard.model.Filme;
import br.net.ps.rrcard.model.Promocao;
import br.net.ps.rrcard.model.Sorteio;
import br.net.ps.rrcard.service.HttpHelperPostGet;
import br.net.ps.rrcard.service.UpdateService;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class AtualizacaoController {
    /**
     * Callback for update results: OnUpdateFail is called only when the HTTP request throws,
     * OnUpdateSucess once the reply has been processed without an exception.
     */
    public interface Notification {
        void OnUpdateFail();

        void OnUpdateSucess();
    }

    /**
     * Shared by every call and built only once by InitComponents, so its permissions and aliases
     * are set up a single time.
     */
    private static XStream xStream;

    /**
     * Only one listener is kept; setNotification replaces any earlier one, and a null listener
     * means no callbacks are made.
     */
    private static Notification notification;

    /**
     * Starts from no permitted types and then allows null, primitives, String, Date, List types
     * and everything under the model package, so XML naming any other class is refused when
     * parsed. The aliases map tag names to classes: every list tag becomes a List, and each "foto"
     * entry becomes a plain String.
     */
    private static void InitComponents() {
        if (xStream == null) {
            xStream = new XStream(new DomDriver());
            xStream.addPermission(NoTypePermission.NONE);
            xStream.addPermission(NullPermission.NULL);
            xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
            xStream.allowTypes(new Class[] { String.class, Date.class });
            xStream.allowTypeHierarchy(List.class);
            xStream.allowTypesByWildcard(new String[] { "br.net.ps.rrcard.model.**" });
            xStream.alias("info", Config.class);
            xStream.alias("empresas", List.class);
            xStream.alias("promocoes", List.class);
            xStream.alias("sorteios", List.class);
            xStream.alias("cinema", List.class);
            xStream.alias("fotos", List.class);
            xStream.alias("atividades", List.class);
            xStream.alias("enderecosExtras", List.class);
            xStream.alias("atualizacao", Atualizacao.class);
            xStream.alias("empresa", Empresa.class);
            xStream.alias("filme", Filme.class);
            xStream.alias("cidade", Cidade.class);
            xStream.alias("promocao", Promocao.class);
            xStream.alias("sorteio", Sorteio.class);
            xStream.alias("atividade", Atividade.class);
            xStream.alias("foto", String.class);
            xStream.alias("enderecoExtra", EnderecoExtra.class);
        }
    }

    public static Notification getNotification() {
        return notification;
    }

    public static void setNotification(final Notification notification) {
        AtualizacaoController.notification = notification;
    }

    /**
     * With no stored config the version sent is 1; a config whose getVersao() returns 5 posts
     * versao=5.
     */
    public static void AtualizacaoTotal(final Config config) {
        AtualizacaoController.InitComponents();
        int versao;
        if (config == null) {
            versao = 1;
        } else {
            versao = config.getVersao();
        }
        Log.i("Atualização", "Iniciando atualização");

        final Map<String, String> parans = new HashMap<String, String>();
        parans.put("versao", String.valueOf(versao));
        InputStream strem;
        try {

            // The parameters are sent as a form post in UTF-8; any exception here counts as a
            // connection failure.
            strem = HttpHelperPostGet.doPost(ConfigController.getUrlDados(), parans, "UTF8");
        } catch (final Exception e) {
            Log.e("ConexaoHttpClient", e.getMessage());
            // Returns before the success callback and before UpdateService.ativo is reset at the
            // end of the method.
            if (notification != null) {
                notification.OnUpdateFail();
            }
            return;
        }
        if (!strem.equals(null)) {
            final Atualizacao atualizacao;
            // The finally block closes the stream whether parsing succeeds or throws; a parse
            // exception is not caught here and propagates to the caller.
            try {
                atualizacao = (Atualizacao) xStream.fromXML(strem);
            } finally {
                try {
                    strem.close();
                } catch (final IOException e) {
                    Log.e("ConexaoHttpClient", e.getMessage());
                }
            }
            final ConfigDao configDao = new ConfigDao();
            // The config is saved before any table is touched, whatever else the reply holds.
            configDao.Salvar(atualizacao.getConfig());

            // A null list means the section was absent from the reply and its table is kept; a
            // present list, even an empty one, erases the table before inserting.
            if (atualizacao.getPromocoes() != null) {
                final PromocaoDao promocaoDao = new PromocaoDao();
                promocaoDao.Erase();
                promocaoDao.Inserir(atualizacao.getPromocoes());
            }

            if (atualizacao.getSorteios() != null) {
                final SorteioDao sorteioDao = new SorteioDao();
                sorteioDao.Erase();
                sorteioDao.Inserir(atualizacao.getSorteios());
            }
            if (atualizacao.getCinema() != null) {
                final FilmeDao filmeDao = new FilmeDao();
                filmeDao.Erase();
                filmeDao.Inserir(atualizacao.getCinema());
            }
            if (atualizacao.getEmpresas() != null) {
                final EmpresaDao empresaDao = new EmpresaDao();
                empresaDao.Erase();
                empresaDao.Inserir(atualizacao.getEmpresas());
            }
            // Photos and extra addresses are taken from the companies list, so these tables are
            // rebuilt only when empresas was sent.
            if (atualizacao.getEmpresas() != null) {
                final FotosDao imageDao = new FotosDao();
                imageDao.Erase();
                imageDao.TratarFotos(atualizacao.getEmpresas());
            }
            if (atualizacao.getEmpresas() != null) {
                final EnderecoExtraDao endExtra = new EnderecoExtraDao();
                endExtra.Erase();
                endExtra.TratarEndereco(atualizacao.getEmpresas());
            }
            if (atualizacao.getAtividades() != null) {
                final AtividadeDao atividadeDao = new AtividadeDao();
                atividadeDao.Erase();
                atividadeDao.Inserir(atualizacao.getAtividades());
            }
            if (atualizacao.getCidades() != null) {
                final CidadeDao cidadeDao = new CidadeDao();
                cidadeDao.Erase();
                cidadeDao.Inserir(atualizacao.getCidades());
            }

            // The link tables are filled after the companies, activities and cities they refer to
            // have been rewritten.
            if (atualizacao.getEmpresas() != null) {
                final EmpresaHasAtividadeDao ehad = new EmpresaHasAtividadeDao();
                ehad.Erase();
                ehad.TratarAtividades(atualizacao.getEmpresas());
            }
            if (atualizacao.getCinema() != null) {
                final FilmeHasCidadeDao fhcd = new FilmeHasCidadeDao();
                fhcd.Erase();
                fhcd.TratarCidades(atualizacao.getCinema());
            }
            if (atualizacao.getPromocoes() != null) {
                final PromocaoHasCidadeDao phcd = new PromocaoHasCidadeDao();
                phcd.Erase();
                phcd.TratarCidades(atualizacao.getPromocoes());
            }
            if (atualizacao.getSorteios() != null) {
                final SorteioHasCidadeDao shcd = new SorteioHasCidadeDao();
                shcd.Erase();
                shcd.TratarCidades(atualizacao.getSorteios());
            }

        }
        if (notification != null) {
            notification.OnUpdateSucess();
        }

        Log.i("Atualizacao", "Atualizacaoterminada");
        // Resets the shared flag to false only on the path that reached this point.
        UpdateService.ativo = false;
        Log.i("RRCARD", "Atualizacao  terminada... UpdateService.ativo = " + UpdateService.ativo);

    }
}
