/*
 * Pairs a company id with one image text, one object per photo, while Empresa keeps its photos as
 * a plain list of strings.
 */
package br.net.ps.rrcard.model;

/**
 * One photo of a company.
 */
public class Foto {
	private int id_empresa;
	private String img;

	public Foto() {
	}

	public Foto(int id_empresa, String img) {
		this.id_empresa = id_empresa;
		this.img = img;
	}

	public int getId_empresa() {
		return id_empresa;
	}

	public void setId_empresa(int id_empresa) {
		this.id_empresa = id_empresa;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
