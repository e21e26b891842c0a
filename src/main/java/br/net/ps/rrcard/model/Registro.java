package br.net.ps.rrcard.model;

import java.io.Serializable;

/**
 * Per-company record of bonus and points balances, with the last interaction kept as text. No
 * serialVersionUID is declared, so the runtime derives one from the class's fields and methods.
 */
public class Registro implements Serializable {
	private int id_empresa;
	private double bonus;
	private double pontos;
	private String ultima_interacao;

	/**
	 * @return the id_empresa
	 */
	public int getId_empresa() {
		return id_empresa;
	}

	/**
	 * @param id_empresa
	 *            the id_empresa to set
	 */
	public void setId_empresa(int id_empresa) {
		this.id_empresa = id_empresa;
	}

	/**
	 * @return the bonus
	 */
	public double getBonus() {
		return bonus;
	}

	/**
	 * @param bonus
	 *            the bonus to set
	 */
	public void setBonus(double bonus) {
		this.bonus = bonus;
	}

	/**
	 * @return the pontos
	 */
	public double getPontos() {
		return pontos;
	}

	/**
	 * @param pontos
	 *            the pontos to set
	 */
	public void setPontos(double pontos) {
		this.pontos = pontos;
	}

	/**
	 * @return the ultima_interacao
	 */
	public String getUltima_interacao() {
		return ultima_interacao;
	}

	/**
	 * @param ultima_interacao
	 *            the ultima_interacao to set
	 */
	public void setUltima_interacao(String ultima_interacao) {
		this.ultima_interacao = ultima_interacao;
	}
}
