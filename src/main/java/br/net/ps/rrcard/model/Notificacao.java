package br.net.ps.rrcard.model;

import java.io.Serializable;

/**
 * An alert of the card server; cidades holds its city ids separated by "-", link is Base64 text.
 */
public class Notificacao implements Serializable {
	private int id_alerta;
	private String titulo;
	private String descricao;
	private String link;
	private String cidades;

	public int getId_alerta() {
		return id_alerta;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getLink() {
		return link;
	}

	/**
	 * Tells whether the city id stands among the "-"-separated ids of cidades.
	 */
	public boolean ContemCidade(int idCidade) {
		if (cidades != null) {
			for (String id : cidades.split("-")) {
				if (id.trim().equals(String.valueOf(idCidade))) {
					return true;
				}
			}
		}
		return false;
	}
}
