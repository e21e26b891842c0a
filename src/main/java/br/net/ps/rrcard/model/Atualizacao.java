package br.net.ps.rrcard.model;

import java.util.List;

/**
 * The card server's data as one document: its <info> and the lists that replace the tables.
 */
public class Atualizacao {
	private Config info;
	private List<Cidade> cidades;
	private List<Atividade> atividades;
	private List<Empresa> empresas;
	private List<Promocao> promocoes;
	private List<Sorteio> sorteios;
	private List<Filme> cinema;

	public Config getConfig() {
		return info;
	}

	public List<Cidade> getCidades() {
		return cidades;
	}

	public List<Atividade> getAtividades() {
		return atividades;
	}

	public List<Empresa> getEmpresas() {
		return empresas;
	}

	public List<Promocao> getPromocoes() {
		return promocoes;
	}

	public List<Sorteio> getSorteios() {
		return sorteios;
	}

	public List<Filme> getCinema() {
		return cinema;
	}
}
