/*
 * Supplies a fixed error text for missing parameters.
 */
package br.net.ps.rrcard.util;

public class Menssage {
	public static String getERRO_PARAMETRO() {
		return "Erro: Falta parametros ";
	}
}
