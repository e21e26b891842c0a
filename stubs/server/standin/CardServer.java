/*
 * Stand-in for the card's server, which this machine cannot reach: it serves the app's data,
 * the card statements, the alerts and the images from the files of stubs/data, on the JDK's
 * HTTPS server with the self-signed certificate of stubs/data/cardserver.p12 (password
 * "standin"), which the app's side must trust. {servidor} in a file becomes this server's own
 * address.
 * Run: java -cp target/test-classes standin.CardServer [port] [data folder]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Each request has its body parsed as a URL-encoded form and is routed by path. The update path
 * sends the whole atualizacao.xml only when the posted versao is below the number in the file's
 * <info>, and otherwise just that <info>; a versao that is missing or not a number counts as 0. A
 * statement is sent only when rrcard names a card in cartoes.properties and senha matches that
 * card's password hashed as the header describes. A path that is not known gives 404, and a file
 * that cannot be read gives 500.
 */
public class CardServer {
    private final HttpsServer http;
    private final File dados;
    private final String endereco;

    private CardServer(int port, File dados) throws IOException {
        this.dados = dados;
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls(new File(dados, "cardserver.p12"))));
        endereco = "https://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", this::atender);
        http.start();
    }

    private static SSLContext tls(File chaves) throws IOException {
        try (FileInputStream entrada = new FileInputStream(chaves)) {
            KeyStore loja = KeyStore.getInstance("PKCS12");
            loja.load(entrada, "standin".toCharArray());
            KeyManagerFactory chave = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            chave.init(loja, "standin".toCharArray());
            SSLContext contexto = SSLContext.getInstance("TLS");
            contexto.init(chave.getKeyManagers(), null, null);
            return contexto;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Starts on 127.0.0.1 and the given port, 0 for a free one. */
    public static CardServer start(int port, File dados) throws IOException {
        return new CardServer(port, dados);
    }

    public String getUrl() {
        return endereco;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void atender(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        Map<String, String> form = formulario(troca);
        try {
            if (caminho.equals("/rrAppFiles/xmlAndroid2.xml")) {
                responder(troca, "text/xml", atualizacao(form.get("versao")));
            } else if (caminho.equals("/rrAppFiles/extratoBonus.xml")) {
                responder(troca, "text/xml", extrato(form, "bonus"));
            } else if (caminho.equals("/rrAppFiles/extratoPontos.xml")) {
                responder(troca, "text/xml", extrato(form, "pontos"));
            } else if (caminho.equals("/rrAppFiles/xmlNotifyAndroid.xml")) {
                responder(troca, "text/xml", texto("xmlNotifyAndroid.xml"));
            } else if (caminho.equals("/RRCARD/notificacao.xml")) {
                responder(troca, "text/xml", texto("notificacao.xml"));
            } else if (caminho.startsWith("/img/") && new File(dados, caminho).isFile()) {
                enviar(troca, 200, "image/png", Files.readAllBytes(new File(dados, caminho).toPath()));
            } else {
                enviar(troca, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            enviar(troca, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** All the data when the posted versao is below the data's, else its <info> alone. */
    private String atualizacao(String versao) throws IOException {
        String xml = texto("atualizacao.xml");
        Matcher info = Pattern.compile("<info>.*?</info>", Pattern.DOTALL).matcher(xml);
        info.find();
        Matcher versaoDados = Pattern.compile("<versao>(\\d+)</versao>").matcher(info.group());
        versaoDados.find();
        int pedida;
        try {
            pedida = Integer.parseInt(versao.trim());
        } catch (RuntimeException e) {
            pedida = 0;
        }
        if (pedida < Integer.parseInt(versaoDados.group(1))) {
            return xml;
        }
        return "<atualizacao>" + info.group() + "</atualizacao>";
    }

    /** A card's statement when senha is the MD5 of the MD5 of its password. */
    private String extrato(Map<String, String> form, String tipo) throws IOException {
        String cartao = form.get("rrcard");
        String senha = form.get("senha");
        if (cartao == null || senha == null || cartao.isEmpty() || senha.isEmpty()) {
            return "Erro: Falta parametros";
        }
        Properties cartoes = new Properties();
        cartoes.load(new StringReader(texto("cartoes.properties")));
        String propria = cartoes.getProperty(cartao);
        if (propria == null || !senha.equals(md5(md5(propria)))) {
            return "<extrato><status>Cartao ou senha invalidos</status></extrato>";
        }
        return texto("extratos/" + cartao + "-" + tipo + ".xml");
    }

    private String texto(String nome) throws IOException {
        String conteudo = new String(Files.readAllBytes(new File(dados, nome).toPath()), StandardCharsets.UTF_8);
        return conteudo.replace("{servidor}", endereco);
    }

    private static Map<String, String> formulario(HttpExchange troca) throws IOException {
        ByteArrayOutputStream corpo = new ByteArrayOutputStream();
        InputStream entrada = troca.getRequestBody();
        entrada.transferTo(corpo);
        Map<String, String> form = new HashMap<String, String>();
        for (String par : corpo.toString(StandardCharsets.UTF_8).split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                form.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                        URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String md5(String texto) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(texto.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void responder(HttpExchange troca, String tipo, String corpo) throws IOException {
        enviar(troca, 200, tipo + "; charset=UTF-8", corpo.getBytes(StandardCharsets.UTF_8));
    }

    private static void enviar(HttpExchange troca, int status, String tipo, byte[] corpo) throws IOException {
        troca.getResponseHeaders().set("Content-Type", tipo);
        troca.sendResponseHeaders(status, corpo.length);
        OutputStream saida = troca.getResponseBody();
        saida.write(corpo);
        saida.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dados = new File(args.length > 1 ? args[1] : "stubs/data");
        CardServer servidor = start(port, dados);
        System.out.println("Card server stand-in at " + servidor.getUrl());
    }
}
