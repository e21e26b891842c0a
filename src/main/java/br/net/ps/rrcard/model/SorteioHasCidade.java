/*
 * Pairs a draw id with a city id as one link record. Both ids default to zero when built with the
 * empty constructor.
 */
package br.net.ps.rrcard.model;

public class SorteioHasCidade {
	private int idSorteio;
	private int idCidade;

	public SorteioHasCidade() {
	}

	public SorteioHasCidade(int idSorteio, int idCidade) {
		this.idSorteio = idSorteio;
		this.idCidade = idCidade;
	}

	public int getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(int idCidade) {
		this.idCidade = idCidade;
	}

	public int getIdSorteio() {
		return idSorteio;
	}

	public void setIdSorteio(int idSorteio) {
		this.idSorteio = idSorteio;
	}
}
