/*
 * Holds one company-to-activity pair as two ints; a company with several activities needs one
 * object per activity.
 */
package br.net.ps.rrcard.model;

/**
 * Pairs a company id with an activity id.
 */
public class EmpresaHasAtividade {
	private int idEmpresa;
	private int idAtividade;

	public EmpresaHasAtividade() {
	}

	/**
	 * Company id comes first, then activity id.
	 */
	public EmpresaHasAtividade(int idEmpresa, int idAtividade) {
		this.idEmpresa = idEmpresa;
		this.idAtividade = idAtividade;
	}

	public int getIdEmpresa() {
		return idEmpresa;
	}

	public void setIdEmpresa(int idEmpresa) {
		this.idEmpresa = idEmpresa;
	}

	public int getIdAtividade() {
		return idAtividade;
	}

	public void setIdAtividade(int idAtividade) {
		this.idAtividade = idAtividade;
	}
}
