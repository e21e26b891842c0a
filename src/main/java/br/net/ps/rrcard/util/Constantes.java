/*
 * Holds app-wide static state: a Context and two Extrato values, one for points and one for bonus.
 * Each stays null until its setter runs, and every caller shares the same values.
 */
package br.net.ps.rrcard.util;

import android.content.Context;

import br.net.ps.rrcard.model.Extrato;

public class Constantes {
	private static Context context;
	private static Extrato extratoPontos;
	private static Extrato extratoBonus;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context args) {
		context = args;
	}

	public static Extrato getExtratoBonus() {
		return extratoBonus;
	}

	public static void setExtratoBonus(Extrato extratoBonus) {
		Constantes.extratoBonus = extratoBonus;
	}

	public static Extrato getExtratoPontos() {
		return extratoPontos;
	}

	public static void setExtratoPontos(Extrato extratoPontos) {
		Constantes.extratoPontos = extratoPontos;
	}
}
