/*
 * Holds one promotion tied to its company by id_empresa, with titulo, regulamento, banner and link
 * text. cidades has only a getter. Sorteio has the same fields and accessors.
 */
package br.net.ps.rrcard.model;

import java.io.Serializable;

/**
 * A promotion; cidades holds its city ids separated by "-", link is Base64 text.
 */
public class Promocao implements Serializable {
	private int id;
	private int id_empresa;
	/**
	 * In AtualizacaoTest two promotions yield three promocao_has_cidade rows, so one text can name
	 * several ids.
	 */
	private String cidades;
	private String titulo;
	private String regulamento;
	private String banner;
	private String link;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId_empresa() {
		return id_empresa;
	}

	public void setId_empresa(int id_empresa) {
		this.id_empresa = id_empresa;
	}

	public String getCidades() {
		return cidades;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public String getRegulamento() {
		return regulamento;
	}

	public void setRegulamento(String regulamento) {
		this.regulamento = regulamento;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
