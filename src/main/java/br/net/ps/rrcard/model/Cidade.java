/*
 * Plain holder for a city's int id and name, made empty and filled by setters or made with both
 * values at once.
 */
package br.net.ps.rrcard.model;

/**
 * A city; its name is what a spinner shows.
 */
public class Cidade {
	private int id;
	private String nome;

	public Cidade() {
	}

	public Cidade(int id, String nome) {
		this.id = id;
		this.nome = nome;
	}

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

	@Override
	public String toString() {
		return nome;
	}
}
