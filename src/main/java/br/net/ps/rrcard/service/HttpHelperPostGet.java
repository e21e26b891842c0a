/*
 * Builds a form body from the map in its iteration order, sends it by POST, and returns the
 * connection's input stream for the caller to read and close.
 */
package br.net.ps.rrcard.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form parameters and hands back the response body as a stream.
 */
public class HttpHelperPostGet {

	public static InputStream doPost(String url, Map<String, String> params, String charset)
			throws IOException {
		StringBuilder corpo = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// The ampersand goes only between pairs: {a=1, b=2} becomes a=1&b=2.
			if (corpo.length() > 0) {
				corpo.append('&');
			}
			// Key and value are both encoded with the given charset, so a space becomes + and an &
			// inside a value becomes %26.
			corpo.append(URLEncoder.encode(param.getKey(), charset)).append('=')
					.append(URLEncoder.encode(param.getValue(), charset));
		}
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		conexao.setRequestMethod("POST");
		conexao.setDoOutput(true);
		conexao.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=" + charset);
		OutputStream saida = conexao.getOutputStream();
		saida.write(corpo.toString().getBytes(charset));
		saida.close();
		// getInputStream throws an IOException when the server answers with an error status, and
		// ConexaoHttpClient passes it on.
		return conexao.getInputStream();
	}
}
