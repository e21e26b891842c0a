package br.net.ps.rrcard.model;

import java.io.Serializable;

/**
 * Latitude and longitude as the server sends them; empty text when unknown.
 */
public class Coordenadas implements Serializable {
	private String lat;
	private String lng;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
