package br.net.ps.rrcard.Controller;

public class ConfigController {

    // The card server, always over HTTPS, since the balance posts the card and its password; the
    // system property rrcard.server (host and port) points runs and tests elsewhere.
    private static final String Server = "https://" + System.getProperty("rrcard.server",
            "www.fidelidade.example");

    private static final String UrlDados = "/rrAppFiles/xmlAndroid2.xml";
    private static final String UrlBonus = "/rrAppFiles/extratoBonus.xml";
    private static final String UrlPontos = "/rrAppFiles/extratoPontos.xml";
    private static final String UrlNotifica = "/rrAppFiles/xmlNotifyAndroid.xml";

    public static String getServer() {
        return Server;
    }

    public static String getUrlDados() {
        return (Server + UrlDados);
    }

    public static String getUrlBonus() {
        return (Server + UrlBonus);
    }

    public static String getUrlPontos() {
        return (Server + UrlPontos);
    }

    public static String getUrlNotifica() {
        return (Server + UrlNotifica);
    }
}
