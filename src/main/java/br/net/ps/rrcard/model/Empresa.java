/*
 * Carries one company: address fields, its city as an int id, logo, photos, coordinates, extra
 * addresses, and bonus and pontos as doubles. It is Serializable, as are its nested Coordenadas
 * and EnderecoExtra types, so the object and what hangs from it can be serialized as one graph.
 */
package br.net.ps.rrcard.model;

import java.io.Serializable;
import java.util.List;

/**
 * A company of the card. atividade holds its activity ids separated by "-"; bonus and pontos
 * come from the card statements.
 */
public class Empresa implements Serializable {
	private int id;
	private String nome;
	private String endereco;
	private String bairro;
	/**
	 * Unlike the text cidade of EnderecoExtra, this city is an int id.
	 */
	private int cidade;
	/**
	 * Read-only here, with no setter; in the full update company 2's text "2-3" becomes the join
	 * rows 2-2 and 2-3 in empresa_has_atividade, as AtualizacaoTest checks.
	 */
	private String atividade;
	private String telefone;
	private String descricao;
	private String logo;
	/**
	 * AtualizacaoTest stores a company whose lat and lng are both empty text.
	 */
	private Coordenadas coordenadas;
	private List<String> fotos;
	private List<EnderecoExtra> enderecosExtras;
	/**
	 * Both doubles stay 0.0 until set.
	 */
	private double bonus;
	private double pontos;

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

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public int getCidade() {
		return cidade;
	}

	public void setCidade(int cidade) {
		this.cidade = cidade;
	}

	public String getAtividade() {
		return atividade;
	}

	public String getTelefone() {
		return telefone;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Null when the stored company had no logo; AtualizacaoTest reads back null here, not empty
	 * text.
	 */
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Coordenadas getCoordenadas() {
		return coordenadas;
	}

	public void setCoordenadas(Coordenadas coordenadas) {
		this.coordenadas = coordenadas;
	}

	public List<String> getFotos() {
		return fotos;
	}

	public List<EnderecoExtra> getEnderecosExtras() {
		return enderecosExtras;
	}

	public void setEnderecosExtras(List<EnderecoExtra> enderecosExtras) {
		this.enderecosExtras = enderecosExtras;
	}

	public double getBonus() {
		return bonus;
	}

	public void setBonus(double bonus) {
		this.bonus = bonus;
	}

	public double getPontos() {
		return pontos;
	}

	public void setPontos(double pontos) {
		this.pontos = pontos;
	}
}
