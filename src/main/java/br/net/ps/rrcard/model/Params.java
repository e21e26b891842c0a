/*
 * Holds the selected city id as one mutable int, zero until set.
 */
package br.net.ps.rrcard.model;

public class Params {
    private int cidadeSelecionada;

    public  int getCidadeSelecionada() {
        return cidadeSelecionada;
    }

    public  void setCidadeSelecionada(int cidadeSelecionada) {
        this.cidadeSelecionada = cidadeSelecionada;
    }

}
