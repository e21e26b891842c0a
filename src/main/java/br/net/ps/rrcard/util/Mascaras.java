package br.net.ps.rrcard.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class Mascaras {
	/**
	 * Rewrites the digits typed in editText into mask, where each '#' takes one digit and any
	 * other character stands as it is between digits: "###.###.###" turns 12345 into 123.45.
	 */
	public static TextWatcher insert(final String mask, final EditText editText) {
		return new TextWatcher() {
			private boolean atualizando;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (atualizando) {
					return;
				}
				String digitos = s.toString().replaceAll("[^0-9]", "");
				StringBuilder texto = new StringBuilder();
				int i = 0;
				for (char m : mask.toCharArray()) {
					if (i >= digitos.length()) {
						break;
					}
					if (m == '#') {
						texto.append(digitos.charAt(i++));
					} else {
						texto.append(m);
					}
				}
				atualizando = true;
				editText.setText(texto.toString());
				editText.setSelection(texto.length());
				atualizando = false;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
	}
}
