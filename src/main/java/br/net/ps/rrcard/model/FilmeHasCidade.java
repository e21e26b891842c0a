/*
 * Pairs a film id with a city id as one link record. The no-argument constructor leaves both ids
 * at zero until the setters fill them.
 */
package br.net.ps.rrcard.model;

public class FilmeHasCidade {
	private int idFilme;
	private int idCidade;

	public FilmeHasCidade() {
	}

	public FilmeHasCidade(int idFilme, int idCidade) {
		this.idFilme = idFilme;
		this.idCidade = idCidade;
	}

	public int getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(int idCidade) {
		this.idCidade = idCidade;
	}

	public int getIdFilme() {
		return idFilme;
	}

	public void setIdFilme(int idFilme) {
		this.idFilme = idFilme;
	}
}
