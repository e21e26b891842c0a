package br.net.ps.rrcard.model;

import java.io.Serializable;
import java.util.List;

/**
 * A card statement: one Registro per company. obs holds the error text of a failed query, or "".
 */
public class Extrato implements Serializable {
	private List<Registro> registros;
	private String obs;

	public List<Registro> getRegistro() {
		return registros;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}
}
