/*
 * Holds one more address of a company: id_empresa links it to its company, and the text fields
 * describe the place, with city and uf as text rather than ids. It is Serializable, as is its
 * Coordenadas.
 */
package br.net.ps.rrcard.model;

import java.io.Serializable;

/**
 * Another address of a company, with its own coordinates.
 */
public class EnderecoExtra implements Serializable {
	/**
	 * Several extras may share one id_empresa: in AtualizacaoTest company 1 has two and company 2
	 * has one.
	 */
	private int id_empresa;
	private String descricaoEndereco;
	private String endereco;
	private String complemento;
	private String bairro;
	/**
	 * City as free text, unlike the int city id of Empresa.
	 */
	private String cidade;
	private String uf;
	private Coordenadas coordenadas;

	public int getId_empresa() {
		return id_empresa;
	}

	public void setId_empresa(int id_empresa) {
		this.id_empresa = id_empresa;
	}

	public String getDescricaoEndereco() {
		return descricaoEndereco;
	}

	public void setDescricaoEndereco(String descricaoEndereco) {
		this.descricaoEndereco = descricaoEndereco;
	}

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCidade() {
		return cidade;
	}

	public void setCidade(String cidade) {
		this.cidade = cidade;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public Coordenadas getCoordenadas() {
		return coordenadas;
	}

	public void setCoordenadas(Coordenadas coordenadas) {
		this.coordenadas = coordenadas;
	}
}
