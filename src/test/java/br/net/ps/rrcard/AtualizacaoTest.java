/*
 * Checks the full update against the card server's test data through the real database: a first
 * run fills every table, a run with the current Config writes nothing, a run with the server down
 * keeps the tables and reports failure, null fields survive a save and read, a closed connection
 * reopens, and a database of an older version comes back with its tables empty.
 */
package br.net.ps.rrcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.net.ps.rrcard.Controller.AtualizacaoController;
import br.net.ps.rrcard.conexao.SqliteConnection;
import br.net.ps.rrcard.dao.CidadeDao;
import br.net.ps.rrcard.dao.ConfigDao;
import br.net.ps.rrcard.dao.EmpresaDao;
import br.net.ps.rrcard.model.Coordenadas;
import br.net.ps.rrcard.model.Empresa;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The full update from the card server. */
public class AtualizacaoTest extends AppTest {
	/**
	 * The tables that tabelas() counts, in the order the expected strings list them; adding one
	 * changes every expected string.
	 */
	private static final String[] TABELAS = { "config", "cidade", "atividade", "empresa",
			"empresa_foto", "endereco_extra", "promocao", "sorteio", "cinema", "empresa_has_atividade",
			"filme_has_cidade", "promocao_has_cidade", "sorteio_has_cidade" };

	/**
	 * Counts each table's rows with SELECT *, giving text such as [config=1, cidade=3, ...], so
	 * two snapshots compare as plain strings.
	 */
	private static String tabelas() {
		List<String> contagem = new ArrayList<String>();
		for (String tabela : TABELAS) {
			Cursor c = SqliteConnection.getInstancia().rawQuery("SELECT * FROM " + tabela, null);
			contagem.add(tabela + "=" + c.getCount());
			c.close();
		}
		return contagem.toString();
	}

	/**
	 * Joins the first two columns of each row with a dash, so a row (2, 3) reads 2-3; the query
	 * must select at least two columns.
	 */
	private static List<String> linhas(String sql) {
		Cursor c = SqliteConnection.getInstancia().rawQuery(sql, null);
		List<String> linhas = new ArrayList<String>();
		while (c.moveToNext()) {
			linhas.add(c.getString(0) + "-" + c.getString(1));
		}
		c.close();
		return linhas;
	}

	@Test
	public void atualizacaoTotalSemConfigPreencheTodasAsTabelas() {
		// A null Config makes the update take everything the server has.
		atualizar();

		assertEquals("[config=1, cidade=3, atividade=3, empresa=4, empresa_foto=3, endereco_extra=3,"
				+ " promocao=2, sorteio=2, cinema=2, empresa_has_atividade=5, filme_has_cidade=3,"
				+ " promocao_has_cidade=3, sorteio_has_cidade=3]", tabelas());
		assertEquals(5, new ConfigDao().getConfig().getVersao());
		assertEquals("2026-12-01", new ConfigDao().getConfig().getData());
		// "2-3" and "1-3" each give two join rows
		assertEquals("[2-2, 2-3]", linhas(
				"SELECT id_empresa, id_atividade FROM empresa_has_atividade WHERE id_empresa = 2 ORDER BY 2").toString());
		assertEquals("[2-1, 2-3]", linhas(
				"SELECT id_sorteio, id_cidade FROM sorteio_has_cidade WHERE id_sorteio = 2 ORDER BY 2").toString());
		assertEquals("[1-Filial Norte, 1-Filial Sul, 2-Quiosque]", linhas(
				"SELECT id_empresa, descricaoEndereco FROM endereco_extra ORDER BY 1, 2").toString());
	}

	@Test
	public void comConfigAtualEOServidorSemDadosNovosAsTabelasFicam() {
		atualizar();
		// Deleting a row marks the tables: had the second update rewritten them, company 4 would
		// come back and the counts would differ.
		SqliteConnection.getInstancia().execSQL("DELETE FROM empresa WHERE id_empresa = 4");
		String antes = tabelas();

		// With the stored Config the server has nothing newer, so nothing is written.
		AtualizacaoController.AtualizacaoTotal(new ConfigDao().getConfig());

		assertEquals(antes, tabelas());
		assertEquals(5, new ConfigDao().getConfig().getVersao());
	}

	@Test
	public void servidorForaDoArMantemAsTabelasEAvisaAFalha() {
		atualizar();
		String antes = tabelas();
		final boolean[] avisos = new boolean[2];
		// Each flag records one callback; only OnUpdateFail may fire.
		AtualizacaoController.setNotification(new AtualizacaoController.Notification() {
			@Override
			public void OnUpdateFail() {
				avisos[0] = true;
			}

			@Override
			public void OnUpdateSucess() {
				avisos[1] = true;
			}
		});
		// The server stays down until the religar that AppTest runs after each test.
		derrubarServidor();

		AtualizacaoController.AtualizacaoTotal(new ConfigDao().getConfig());

		// A failed fetch must leave the earlier data in place rather than empty tables.
		assertEquals(antes, tabelas());
		assertTrue(avisos[0]);
		assertFalse(avisos[1]);
	}

	@Test
	public void camposNulosFicamNulosNoBanco() {
		// Empty lat and lng, as when the position is unknown; logo and telefone are never set.
		Coordenadas coordenadas = new Coordenadas();
		coordenadas.setLat("");
		coordenadas.setLng("");
		Empresa semLogo = new Empresa();
		semLogo.setId(9);
		semLogo.setNome("Sem Logo");
		semLogo.setCoordenadas(coordenadas);
		new EmpresaDao().Inserir(Arrays.asList(semLogo));

		// Fields left null when saved must read back as null, not as empty text.
		Empresa lida = new EmpresaDao().getById(9);
		assertNull(lida.getLogo());
		assertNull(lida.getTelefone());
	}

	@Test
	public void conexaoFechadaAbreDeNovo() {
		atualizar();
		// getInstancia must notice the closed handle and open a new one before the DAO queries
		// through it.
		SqliteConnection.getInstancia().close();

		assertEquals(3, new CidadeDao().ListAll().size());
	}

	@Test
	public void bancoDeVersaoAntigaTemAsTabelasRecriadasVazias() throws Exception {
		atualizar();
		SQLiteDatabase antigo = SqliteConnection.getInstancia();
		// Marking the file as version 5 makes the next open see it as older than the app's version
		// 6, so the upgrade runs and all thirteen tables come back empty.
		antigo.setVersion(5);
		antigo.close();
		// Clears the static handle so getInstancia opens the file again instead of returning the
		// closed one.
		Field conexao = SqliteConnection.class.getDeclaredField("sQLiteDatabase");
		conexao.setAccessible(true);
		conexao.set(null, null);

		assertEquals(6, SqliteConnection.getInstancia().getVersion());
		assertEquals("[config=0, cidade=0, atividade=0, empresa=0, empresa_foto=0, endereco_extra=0,"
				+ " promocao=0, sorteio=0, cinema=0, empresa_has_atividade=0, filme_has_cidade=0,"
				+ " promocao_has_cidade=0, sorteio_has_cidade=0]", tabelas());
	}
}
