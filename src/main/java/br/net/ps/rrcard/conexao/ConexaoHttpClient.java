package br.net.ps.rrcard.conexao;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Plain HTTP calls to the card server; each returns the response body as text and throws when
 * the server can't be reached or answers with an error status.
 */
public class ConexaoHttpClient {

	public static String executaHttpPost(String url, List<NameValuePair> parametros)
			throws IOException {
		StringBuilder corpo = new StringBuilder();
		for (NameValuePair par : parametros) {
			if (corpo.length() > 0) {
				corpo.append('&');
			}
			corpo.append(URLEncoder.encode(par.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(par.getValue(), "UTF-8"));
		}
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		conexao.setRequestMethod("POST");
		conexao.setDoOutput(true);
		conexao.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream saida = conexao.getOutputStream();
		saida.write(corpo.toString().getBytes("UTF-8"));
		saida.close();
		return ler(conexao.getInputStream());
	}

	public static String executaHttpGet(String url) throws IOException {
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		return ler(conexao.getInputStream());
	}

	private static String ler(InputStream entrada) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int lidos;
		while ((lidos = entrada.read(buffer)) != -1) {
			bytes.write(buffer, 0, lidos);
		}
		entrada.close();
		return bytes.toString("UTF-8");
	}
}
