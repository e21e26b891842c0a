package br.net.ps.rrcard.conexao;

import br.net.ps.rrcard.service.HttpHelperPostGet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Calls to the card server; each returns the response body as text and throws when
 * the server can't be reached or answers with an error status.
 */
public class ConexaoHttpClient {

	public static String executaHttpPost(String url, List<NameValuePair> parametros)
			throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (NameValuePair par : parametros) {
			form.put(par.getName(), par.getValue());
		}
		return ler(HttpHelperPostGet.doPost(url, form, "UTF-8"));
	}

	public static String executaHttpGet(String url) throws IOException {
		return ler(new URL(url).openStream());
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
