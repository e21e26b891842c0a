package br.net.ps.rrcard.Controller;

public class ConfigController {

    private static final String Server = "http://www.fidelidade.example";

    private static final String UrlDados = "/rrAppFiles/xmlAndroid2.xml";
    private static final String UrlBonus = "/rrAppFiles/extratoBonus.xml";
    private static final String UrlPontos = "/rrAppFiles/extratoPontos.xml";
    private static final String UrlNotifica = "/rrAppFiles/xmlNotifyAndroid.xml";

    public static String getServer() {
        return "http://www.fidelidade.example";
    }

    public static String getUrlDados() {
        return ("http://www.fidelidade.example" + UrlDados);
    }

    public static String getUrlBonus() {
        return ("http://www.fidelidade.example" + UrlBonus);
    }

    public static String getUrlPontos() {
        return ("http://www.fidelidade.example" + UrlPontos);
    }

    public static String getUrlNotifica() {
        return ("http://www.fidelidade.example" + UrlNotifica);
    }
}
