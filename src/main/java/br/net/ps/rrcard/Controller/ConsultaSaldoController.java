/*
 * Fetches a card's bonus or points statement from the server. getBonus and getPonto post the card
 * number and password and classify the reply: a connection exception, a reply containing
 * "<status>" or one saying parameters are missing leaves an empty Extrato with a message in its
 * obs. Any other non-empty reply is parsed into an Extrato by the shared XStream, which
 * InitComponents sets up before each request and which is dropped after every parse so the next
 * call builds a fresh one.
 */
package br.net.ps.rrcard.Controller;

import android.annotation.SuppressLint;
import android.util.Log;

import br.net.ps.rrcard.conexao.ConexaoHttpClient;
import br.net.ps.rrcard.model.Extrato;
import br.net.ps.rrcard.model.Registro;
import br.net.ps.rrcard.util.Menssage;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi")
public class ConsultaSaldoController {

    private static XStream xStream;
    /**
     * Refreshed from Menssage on every InitComponents call.
     */
    private static String erroParamentro;

    /**
     * Uses the same allow-list scheme as the update parser: only null, primitives, String, Date,
     * List types and the model package may be read.
     */
    private static void InitComponents() {
        erroParamentro = Menssage.getERRO_PARAMETRO();

        if (xStream == null) {
            xStream = new XStream(new DomDriver());
            xStream.addPermission(NoTypePermission.NONE);
            xStream.addPermission(NullPermission.NULL);
            xStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
            xStream.allowTypes(new Class[] { String.class, Date.class });
            xStream.allowTypeHierarchy(List.class);
            xStream.allowTypesByWildcard(new String[] { "br.net.ps.rrcard.model.**" });
            xStream.alias("registros", List.class);
            xStream.alias("extrato", Extrato.class);
            xStream.alias("registro", Registro.class);
        }
        Log.i("RRCARD", "ConsultaSaldoController.InitComponents()");
    }

    public static Extrato getBonus(final String cartao, final String senha) {
        Log.i("RRCARD", "ConsultaSaldoController.InitComponents()");
        Extrato ext = new Extrato();
        boolean er = false;
        int erro = 0;
        ConsultaSaldoController.InitComponents();
        final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("rrcard", cartao));
        params.add(new BasicNameValuePair("senha", senha));
        // Stays null only when the request throws, and erro is then 1, so the checks below never
        // see it.
        String xml = null;
        try {
            xml = ConexaoHttpClient.executaHttpPost(ConfigController.getUrlBonus(), params);
        } catch (final Exception ex) {
            Log.i("RRCARD", "ConsultaSaldoController.ErroXml() = " + ex.getMessage());
            erro = 1;
            ext.setObs("ERRO NA CONEXÃO");           

        }

        if (erro != 1) {
            // An empty reply returns the blank Extrato with no obs message set.
            if (!xml.isEmpty()) {
                 // A "<status>" element in the reply is taken as a rejected login.
                 er = xml.contains("<status>");
                 if (er) {                     
                     Log.i("RRCARD", "ConsultaSaldoController.ErroLogin()");
                     ext.setObs("Verifique a Senha ou Nº do Cartão");                     
                 } else {
                     if (xml.contains("Erro: Falta parametros")) {                         
                         Log.i("RRCARD", "ConsultaSaldoController.ErroLogin()");                         
                         ext.setObs("Verifique a Senha ou Nº do Cartão");                         
                         
                     } else {
                         // The parsed object replaces the placeholder, and its obs is cleared so
                         // no error text is shown.
                         ext = (Extrato) ConsultaSaldoController.xStream.fromXML(xml);
                         ext.setObs("");
                         // Dropping the instance makes the next InitComponents call build a new
                         // XStream.
                         xStream = null;
                     }
                 } 
            }
        }
        
        return ext;
    }

    /**
     * Same flow as getBonus against the points URL, except that the obs of a parsed Extrato is
     * left as the server sent it.
     */
    public static Extrato getPonto(final String cartao, final String senha) {
        Log.i("RRCARD", "ConsultaSaldoController.getPonto()");
        Extrato ext = new Extrato();
        boolean er = false;
        int erro = 0;
        ConsultaSaldoController.InitComponents();
        final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("rrcard", cartao));
        params.add(new BasicNameValuePair("senha", senha));
        String xml = null;
        try {
            xml = ConexaoHttpClient.executaHttpPost(ConfigController.getUrlPontos(), params);
        } catch (final Exception ex) {
            Log.i("RRCARD", "ConsultaSaldoController.ErroXml() = " + ex.getMessage());
            erro = 1;
            ext.setObs("ERRO NA CONEXÃO");
        }
        if (erro != 1) {
            if (!xml.isEmpty()) {                
                er = xml.contains("<status>");
                if (er) {
                    Log.i("RRCARD", "ConsultaSaldoController.ErroLogin()");
                    ext.setObs("Verifique a Senha ou Nº do Cartão");
                } else {
                    if (xml.contains("Erro: Falta parametros")) {
                        Log.i("RRCARD", "ConsultaSaldoController.ErroLogin()");
                        ext.setObs("Verifique a Senha ou Nº do Cartão");
                    } else {
                        ext = (Extrato) ConsultaSaldoController.xStream.fromXML(xml);
                        xStream = null;
                    }
                }

            }
        }
        return ext;
    }

}
