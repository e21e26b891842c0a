/*
 * Pairs a promotion id with a city id as one link record. The empty constructor leaves both at
 * zero, and the two-argument constructor sets them together.
 */
package br.net.ps.rrcard.model;

public class PromocaoHasCidade {
	private int idPromocao;
	private int idCidade;

	public PromocaoHasCidade() {
	}

	public PromocaoHasCidade(int idPromocao, int idCidade) {
		this.idPromocao = idPromocao;
		this.idCidade = idCidade;
	}

	public int getIdCidade() {
		return idCidade;
	}

	public void setIdCidade(int idCidade) {
		this.idCidade = idCidade;
	}

	public int getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(int idPromocao) {
		this.idPromocao = idPromocao;
	}
}
