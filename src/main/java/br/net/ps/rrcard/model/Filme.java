/*
 * Holds one film's id, nome, link, cartaz and horario as plain values, plus the cidades text,
 * which has a getter but no setter.
 */
package br.net.ps.rrcard.model;

/**
 * A film on show; cidades holds its city ids separated by "-", link is Base64 text.
 */
public class Filme {
	private int id;
	private String nome;
	private String link;
	private String cartaz;
	private String horario;
	/**
	 * In AtualizacaoTest the two cinema rows go with three filme_has_cidade rows, so this text may
	 * name more than one id.
	 */
	private String cidades;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getCartaz() {
		return cartaz;
	}

	public void setCartaz(String cartaz) {
		this.cartaz = cartaz;
	}

	public String getHorario() {
		return horario;
	}

	public void setHorario(String horario) {
		this.horario = horario;
	}

	public String getCidades() {
		return cidades;
	}
}
