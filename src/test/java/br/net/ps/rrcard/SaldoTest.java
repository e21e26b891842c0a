/*
 * Tests the card balance query. ConsultaSaldoActivity takes a masked card number and a password
 * and queries the server. It either opens EmpresaActivity with SALDO set to SIM or ends in an
 * error dialog. abrirSaldo reaches the screen through the menu button's Intent, and buscar fills
 * the fields and presses search. erro waits for the final dialog, reads its message and clears the
 * dialog shadows before the next query.
 */
package br.net.ps.rrcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The card's balance, from the main menu's Saldo button. */
public class SaldoTest extends AppTest {

	/**
	 * Goes through the menu's btSaldo click and replays the Intent it started, so the screen gets
	 * whatever extras the menu puts on it.
	 */
	private static ConsultaSaldoActivity abrirSaldo() throws Exception {
		atualizar();
		PrincipalActivity principal = PrincipalTest.menuAtualizado();
		principal.findViewById(R.id.btSaldo).performClick();
		Intent intent = shadowOf(principal).getNextStartedActivity();
		return Robolectric.buildActivity(ConsultaSaldoActivity.class, intent).setup().get();
	}

	private static void buscar(ConsultaSaldoActivity tela, String cartao, String senha) {
		((EditText) tela.findViewById(R.id.etCpf)).setText(cartao);
		((EditText) tela.findViewById(R.id.etSenha)).setText(senha);
		tela.findViewById(R.id.btBuscarSaldo).performClick();
	}

	/** The message of the error dialog that the query ends in. */
	private static String erro() throws Exception {
		// The query first shows a ProgressDialog, which is itself an AlertDialog, so the wait
		// skips it and accepts only a showing dialog of another kind.
		esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		String mensagem = shadowOf(dialogo).getMessage().toString();
		// Dismissing the dialog and resetting the shadow leaves no latest dialog, so the next call
		// to erro cannot read this same message again.
		dialogo.dismiss();
		ShadowAlertDialog.reset();
		return mensagem;
	}

	private static String linha(ListView lista, int posicao) {
		// Builds one adapter row directly, without laying out the list, and joins the row's title
		// with its bonus and points text.
		View linha = lista.getAdapter().getView(posicao, null, lista);
		return ((TextView) linha.findViewById(R.id.title)).getText() + ": "
				+ ((TextView) linha.findViewById(R.id.pontoBonus)).getText();
	}

	@Test
	public void saldoListaAsEmpresasDosDoisExtratosELembraOCartao() throws Exception {
		final ConsultaSaldoActivity tela = abrirSaldo();
		((CheckBox) tela.findViewById(R.id.chkBoxLembrar)).setChecked(true);
		// the mask rewrites the typed digits
		buscar(tela, "123456789", "1234");
		// The typed 123456789 becomes 123.456.789, with a dot after the third and sixth digits.
		assertEquals("123.456.789", ((EditText) tela.findViewById(R.id.etCpf)).getText().toString());

		esperar(() -> shadowOf(tela).peekNextStartedActivity() != null);
		Intent intent = shadowOf(tela).getNextStartedActivity();
		assertEquals(EmpresaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("SIM", intent.getStringExtra("SALDO"));

		EmpresaActivity empresas = Robolectric.buildActivity(EmpresaActivity.class, intent).setup().get();
		ListView lista = (ListView) empresas.findViewById(R.id.listView);
		// Companies from both statements are merged into one list. A company found in only one
		// statement shows 0.0 for the other value, as Mercado Sul and Restaurante Sabor do.
		assertEquals(3, lista.getCount());
		assertEquals("Drogaria Central: B\u00f4nus = 12.5   Pontos = 150.0", linha(lista, 0));
		assertEquals("Mercado Sul: B\u00f4nus = 4.0   Pontos = 0.0", linha(lista, 1));
		assertEquals("Restaurante Sabor: B\u00f4nus = 0.0   Pontos = 40.0", linha(lista, 2));

		lista.performItemClick(null, 0, 0);
		Intent detalhes = shadowOf(empresas).getNextStartedActivity();
		EmpresaDetalhesActivity tela2 = Robolectric.buildActivity(EmpresaDetalhesActivity.class, detalhes).setup().get();
		// The details screen gets the company together with its balance, so tvSaldo shows bonus
		// and points on separate lines with newlines before each.
		assertEquals("\nB\u00f4nus = 12.5\n\nPontos = 150.0",
				((TextView) tela2.findViewById(R.id.tvSaldo)).getText().toString());

		// Lembrar: the card number is there again when the screen opens next time
		ConsultaSaldoActivity denovo = Robolectric.buildActivity(ConsultaSaldoActivity.class).setup().get();
		// The screen is built here without the menu's Intent and still shows the number and the
		// checked box. This means the remembered card is stored outside the activity instance.
		assertEquals("123.456.789", ((EditText) denovo.findViewById(R.id.etCpf)).getText().toString());
		assertTrue(((CheckBox) denovo.findViewById(R.id.chkBoxLembrar)).isChecked());
	}

	@Test
	public void errosDaConsulta() throws Exception {
		ConsultaSaldoActivity tela = abrirSaldo();

		buscar(tela, "123456789", "9999");
		// A wrong password and a missing card number end in the same message, so the screen shows
		// both server errors the same way.
		assertEquals("Verifique a Senha ou N\u00ba do Cart\u00e3o", erro());

		// no card number: the server answers "Erro: Falta parametros"
		buscar(tela, "", "1234");
		assertEquals("Verifique a Senha ou N\u00ba do Cart\u00e3o", erro());

		derrubarServidor();
		buscar(tela, "123456789", "1234");
		// With the server down, the query fails on the connection and gets its own message.
		assertEquals("ERRO NA CONEX\u00c3O", erro());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		buscar(tela, "123456789", "1234");
		assertEquals("Aparelho N\u00e3o Possui Conex\u00e3o com Internet!", erro());
		// None of the four failed queries started EmpresaActivity, so nothing is left in the
		// started-activity queue.
		assertEquals(null, shadowOf(tela).getNextStartedActivity());
	}
}
