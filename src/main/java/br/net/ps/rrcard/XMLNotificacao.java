package br.net.ps.rrcard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.net.ps.rrcard.Controller.ConfigController;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLNotificacao extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LinearLayout l = new LinearLayout(this);
        l.setOrientation(LinearLayout.VERTICAL);

        // The file is read off the main thread, where Android forbids the network
        new Thread() {
            public void run() {
                URL url;
                try {
                    // URL Of XML File 
                    url = new URL(ConfigController.getServer() + "/RRCARD/notificacao.xml");
                    // Create the factory 
                    final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // Entities from the downloaded file are not expanded
                    dbf.setExpandEntityReferences(false);
                    // Use the factory to create the document builder 
                    final DocumentBuilder db = dbf.newDocumentBuilder();
                    // Create the document 
                    final InputStream entrada = url.openStream();
                    final Document doc;
                    try {
                        doc = db.parse(new InputSource(entrada));
                    } finally {
                        entrada.close();
                    }
                    doc.getDocumentElement().normalize();

                    // Get all the elements of type "notifica" 
                    final NodeList nodeList = doc.getElementsByTagName("notifica");

                    final TextView id_alerta[] = new TextView[nodeList.getLength()];
                    final TextView titulo[] = new TextView[nodeList.getLength()];
                    final TextView descricao[] = new TextView[nodeList.getLength()];
                    final TextView link[] = new TextView[nodeList.getLength()];

                    // One set of text views per "notifica" element
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        final Node node = nodeList.item(i);

                        id_alerta[i] = new TextView(XMLNotificacao.this);
                        titulo[i] = new TextView(XMLNotificacao.this);
                        descricao[i] = new TextView(XMLNotificacao.this);
                        link[i] = new TextView(XMLNotificacao.this);

                        final Element notificaElement = (Element) node;
                        // Fills the id_alerta field 
                        NodeList idAlertaList = notificaElement.getElementsByTagName("id");
                        final Element idElement = (Element) idAlertaList.item(0);
                        // An empty or missing element reads as ""
                        id_alerta[i].setText("ID = " + (idElement == null ? "" : idElement.getTextContent()));

                        // Fills the titulo field 
                        NodeList tituloList = notificaElement.getElementsByTagName("titulo");
                        final Element tituloElement = (Element) tituloList.item(0);
                        titulo[i].setText("Titulo = " + (tituloElement == null ? "" : tituloElement.getTextContent()));

                        // Fills the descricao field 
                        NodeList descList = notificaElement.getElementsByTagName("descricao");
                        final Element descricaoElement = (Element) descList.item(0);
                        descricao[i].setText("Descrição = " + (descricaoElement == null ? "" : descricaoElement.getTextContent()));

                        // Fills the link field
                        NodeList linkList = notificaElement.getElementsByTagName("link");
                        final Element linkElement = (Element) linkList.item(0);
                        link[i].setText("Link = " + (linkElement == null ? "" : linkElement.getTextContent()));

                        // Add the four text views to the view 
                        l.addView(id_alerta[i]);
                        l.addView(titulo[i]);
                        l.addView(descricao[i]);
                        l.addView(link[i]);
                    }

                }

                catch (final Exception e) {
                    System.out.println("XML = " + e);
                    final TextView erro = new TextView(XMLNotificacao.this);
                    erro.setText("Erro ao carregar as notificações");
                    l.addView(erro);
                }

                // Set the LinearLayout as the content view 
                runOnUiThread(new Runnable() {
                    public void run() {
                        setContentView(l);
                    }
                });
            }
        }.start();
    }

}
