/*
 * Holds the card server's info block as plain fields with getters and setters: versao, the data
 * and hora text, and five int ids, one each for loja, cinema, promocao, sorteio and relampago. A
 * Config read from the database can be passed to the full update; AtualizacaoTest shows that with
 * the stored Config and no newer server data, the tables stay as they are.
 */
package br.net.ps.rrcard.model;

/**
 * The data version and the last ids of the card server.
 */
public class Config {
	/**
	 * The int fields stay 0 and data and hora stay null until set.
	 */
	private int versao;
	private String data;
	private String hora;
	private int id_loja;
	private int id_cinema;
	private int id_promocao;
	private int id_sorteio;
	private int id_relampago;

	public int getVersao() {
		return versao;
	}

	public void setVersao(int versao) {
		this.versao = versao;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public int getId_loja() {
		return id_loja;
	}

	public void setId_loja(int id_loja) {
		this.id_loja = id_loja;
	}

	public int getId_cinema() {
		return id_cinema;
	}

	public void setId_cinema(int id_cinema) {
		this.id_cinema = id_cinema;
	}

	public int getId_promocao() {
		return id_promocao;
	}

	public void setId_promocao(int id_promocao) {
		this.id_promocao = id_promocao;
	}

	public int getId_sorteio() {
		return id_sorteio;
	}

	public void setId_sorteio(int id_sorteio) {
		this.id_sorteio = id_sorteio;
	}

	public int getId_relampago() {
		return id_relampago;
	}

	public void setId_relampago(int id_relampago) {
		this.id_relampago = id_relampago;
	}
}
