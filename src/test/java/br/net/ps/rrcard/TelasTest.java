/*
 * Tests the screens that read the data of a full update: configuration, the company list with its
 * filter and details, the map, promotions, draws and cinema. Before each test the data is updated
 * and the menu is built. abrir then clicks a button and builds the activity named in the started
 * Intent, so each screen is reached the way the app reaches it. The list helpers return the items
 * as one bracketed string, so a single assertion checks both contents and order. The map checks
 * read the map's markers and camera through campo.
 */
package br.net.ps.rrcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.net.ps.rrcard.dao.EmpresaDao;
import br.net.ps.rrcard.dao.ParamsDao;
import br.net.ps.rrcard.model.Coordenadas;
import br.net.ps.rrcard.model.Empresa;
import br.net.ps.rrcard.model.EnderecoExtra;
import br.net.ps.rrcard.model.Params;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The screens over the data of a full update. */
public class TelasTest extends AppTest {
	/**
	 * Rebuilt before each test after the update, so every test starts from a menu whose update has
	 * finished.
	 */
	private PrincipalActivity menu;

	@Before
	public void menuComDados() throws Exception {
		atualizar();
		menu = PrincipalTest.menuAtualizado();
	}

	/** Opens the screen that a button of the given screen starts. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T abrir(Activity tela, int botao) {
		tela.findViewById(botao).performClick();
		// getNextStartedActivity removes the Intent from the shadow's queue, so each abrir reads
		// the start that its own click queued.
		return (T) abrirIntent(shadowOf(tela).getNextStartedActivity());
	}

	/**
	 * The Activity class is resolved from the Intent's component name, so one helper opens any
	 * screen. An unknown class name fails the test as an AssertionError.
	 */
	private static Activity abrirIntent(Intent intent) {
		try {
			Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(classe, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static String itens(AdapterView<?> lista) {
		List<String> textos = new ArrayList<String>();
		for (int i = 0; i < lista.getCount(); i++) {
			Object item = lista.getItemAtPosition(i);
			// Empresa items are listed by name and anything else by toString, such as the city and
			// activity names in the spinners.
			textos.add(item instanceof Empresa ? ((Empresa) item).getNome() : item.toString());
		}
		return textos.toString();
	}

	private static String texto(Activity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	private static void escolher(Spinner spinner, int posicao) {
		spinner.setSelection(posicao);
		// Idling the main looper runs the selection listener that setSelection leaves pending, so
		// the screen has refiltered before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String linkAberto() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
	}

	@Test
	public void configuracaoSalvaACidadeQueFiltraAsEmpresas() {
		Params salva = new Params();
		salva.setCidadeSelecionada(2);
		new ParamsDao().Salvar(salva);

		ConfiguracaoActivity config = abrir(menu, R.id.bConfig);
		Spinner cidades = (Spinner) config.findViewById(R.id.sCidade);
		assertEquals("[Boa Vista, Caracara\u00ed, Rorain\u00f3polis]", itens(cidades));
		// The saved city 2 sits at position 1, and choosing position 0 below saves city 1, so in
		// this data each position is the city id minus one.
		assertEquals(1, cidades.getSelectedItemPosition());
		assertEquals("RR CARD - 2026", texto(config, R.id.tvDataRRcard));

		escolher(cidades, 0);
		config.findViewById(R.id.btSalvaConf).performClick();
		assertTrue(config.isFinishing());
		// Saving city 1 narrows the company list to that city's two companies.
		assertEquals(1, new ParamsDao().getParams().getCidadeSelecionada());

		EmpresaActivity empresas = abrir(menu, R.id.btEmpresa);
		assertEquals("[Drogaria Central, Restaurante Sabor]", itens((ListView) empresas.findViewById(R.id.listView)));
	}

	@Test
	public void empresasFiltroEDetalhes() throws Exception {
		EmpresaActivity empresas = abrir(menu, R.id.btEmpresa);
		ListView lista = (ListView) empresas.findViewById(R.id.listView);
		// With no filter chosen, all four companies are listed.
		assertEquals("[Drogaria Central, Farm\u00e1cia Rio, Mercado Sul, Restaurante Sabor]", itens(lista));
		View linha = lista.getAdapter().getView(2, null, lista);
		// Row 2, Mercado Sul, shows its discount text and an empty bonus and points field, unlike
		// the balance list in SaldoTest.
		assertEquals("5% de desconto nas compras", ((TextView) linha.findViewById(R.id.discount)).getText().toString());
		assertEquals("", ((TextView) linha.findViewById(R.id.pontoBonus)).getText().toString());

		// Buscar: the filter screen, whose result the list then shows
		FiltrarEmpresasActivity filtro = abrir(empresas, R.id.btBuscarEmp);
		Spinner atividades = (Spinner) filtro.findViewById(R.id.sAtividade);
		assertEquals("[TODOS, Farm\u00e1cia, Restaurante, Supermercado]", itens(atividades));
		assertEquals("[TODOS, Boa Vista, Caracara\u00ed, Rorain\u00f3polis]",
				itens((Spinner) filtro.findViewById(R.id.spCidade)));
		escolher(atividades, 1);
		filtro.findViewById(R.id.btFiltraEmp).performClick();
		assertTrue(filtro.isFinishing());
		shadowOf(empresas).receiveResult(new Intent(empresas, FiltrarEmpresasActivity.class),
				shadowOf(filtro).getResultCode(), shadowOf(filtro).getResultIntent());
		assertEquals("[Drogaria Central, Farm\u00e1cia Rio]", itens(lista));

		// details of a company with extra addresses and photos
		lista.performItemClick(null, 0, 0);
		EmpresaDetalhesActivity detalhes = (EmpresaDetalhesActivity) abrirIntent(
				shadowOf(empresas).getNextStartedActivity());
		assertEquals("Drogaria Central", texto(detalhes, R.id.tvNome));
		assertEquals("", texto(detalhes, R.id.tvSaldo));
		assertEquals("10% de desconto em medicamentos", texto(detalhes, R.id.tvDescricao));
		assertEquals("Av. Ville Roy, 100\nFilial Norte - Rua Alfredo Cruz, 20\n\nFilial Sul - Av. Ata\u00edde Teive, 900\n",
				texto(detalhes, R.id.tvEndereco));
		assertEquals("(95) 3224-1000", texto(detalhes, R.id.tvTelefone));
		assertEquals(2, ((GridView) detalhes.findViewById(R.id.gvFotos)).getCount());

		// The map gets one marker for the main address, titled "name - address", and one per extra
		// address, titled "name - branch:address". Because the main address has coordinates, the
		// camera is moved to zoom 16.
		MapaActivity mapa = abrir(detalhes, R.id.btMapa);
		assertEquals("[Drogaria Central - Av. Ville Roy, 100, Drogaria Central - Filial Norte:Rua Alfredo Cruz, 20,"
				+ " Drogaria Central - Filial Sul:Av. Ata\u00edde Teive, 900]", marcadores(mapa));
		assertEquals(16f, zoom(mapa), 0f);
	}

	@Test
	public void filtrosDaBuscaDeEmpresas() {
		EmpresaDao dao = new EmpresaDao();
		// Going by the data, the first argument picks the activity and the last the city, while -1
		// and an empty text mean no filter. Activity 1 matches two companies, city 1 two, and
		// activity 3 in city 2 only Mercado Sul. The text Rio matches by name, and combined with
		// activity 2 it matches nothing.
		assertEquals(4, dao.Filtrar(-1, "", -1).size());
		assertEquals(2, dao.Filtrar(1, "", -1).size());
		assertEquals(2, dao.Filtrar(-1, "", 1).size());
		assertEquals("Mercado Sul", dao.Filtrar(3, "", 2).get(0).getNome());
		assertEquals(1, dao.Filtrar(3, "", 2).size());
		assertEquals("Farm\u00e1cia Rio", dao.Filtrar(-1, "Rio", -1).get(0).getNome());
		assertEquals(0, dao.Filtrar(2, "Rio", -1).size());
	}

	@Test
	public void mapaSemCoordenadasNaoTemMarcadorPrincipal() throws Exception {
		// Company 2 has no coordinates for its main address, so it gets no main marker and the
		// camera is left at zoom 0. Only its Quiosque address is placed.
		Empresa empresa = new EmpresaDao().getById(2);
		// an extra address with empty coordinates gets no marker either
		Coordenadas vazias = new Coordenadas();
		vazias.setLat("");
		vazias.setLng("");
		EnderecoExtra semCoordenadas = new EnderecoExtra();
		semCoordenadas.setCoordenadas(vazias);
		empresa.getEnderecosExtras().add(semCoordenadas);
		// The company travels as the EMPRESA extra, so the added address reaches the map without
		// touching the database.
		Intent intent = new Intent(menu, MapaActivity.class).putExtra("EMPRESA", empresa);
		MapaActivity mapa = (MapaActivity) abrirIntent(intent);
		assertEquals("[Restaurante Sabor - Quiosque:Pra\u00e7a das \u00c1guas]", marcadores(mapa));
		assertEquals(0f, zoom(mapa), 0f);
	}

	@SuppressWarnings("unchecked")
	private static String marcadores(final MapaActivity mapa) throws Exception {
		// Waits until the map field is set and holds at least one marker, because the markers can
		// be added after setup returns, then lists the titles in the order they were added.
		esperar(() -> campo(mapa, "map") != null && !((List<Marker>) campo(campo(mapa, "map"), "markers")).isEmpty());
		List<String> titulos = new ArrayList<String>();
		for (Marker m : (List<Marker>) campo(campo(mapa, "map"), "markers")) {
			titulos.add(m.getTitle());
		}
		return titulos.toString();
	}

	private static float zoom(MapaActivity mapa) throws Exception {
		Object camera = campo(campo(mapa, "map"), "cameraPosition");
		// Reads the public zoom field of the camera position the map was last moved to.
		return camera.getClass().getField("zoom").getFloat(camera);
	}

	@Test
	public void promocoesPorCidadeEDetalhes() {
		PromocoesActivity promocoes = abrir(menu, R.id.btPromo);
		GridView grade = (GridView) promocoes.findViewById(R.id.gPromo);
		// The grid is refiltered on each selection: two promotions before any choice, then 1, 0
		// and 2 for positions 1, 3 and 2.
		assertEquals(2, grade.getCount());
		Spinner cidades = (Spinner) promocoes.findViewById(R.id.sCidade);
		escolher(cidades, 1);
		assertEquals(1, grade.getCount());
		escolher(cidades, 3);
		assertEquals(0, grade.getCount());
		escolher(cidades, 2);
		assertEquals(2, grade.getCount());

		grade.performItemClick(null, 0, 0);
		PromocoesDetalhesActivity detalhes = (PromocoesDetalhesActivity) abrirIntent(
				shadowOf(promocoes).getNextStartedActivity());
		assertEquals("Feira de s\u00e1bado", texto(detalhes, R.id.tvNome));
		assertEquals("Frutas com 20% de desconto aos s\u00e1bados.", texto(detalhes, R.id.tvDescricao));
		detalhes.findViewById(R.id.bParticipar).performClick();
		// Participar opens the link of the promotion shown on the details screen.
		assertEquals("http://www.cartao.example/promocoes/2", linkAberto());
	}

	@Test
	public void sorteiosPorCidadeEDetalhes() {
		SorteiosActivity sorteios = abrir(menu, R.id.btSort);
		GridView grade = (GridView) sorteios.findViewById(R.id.gPromo);
		assertEquals(2, grade.getCount());
		escolher((Spinner) sorteios.findViewById(R.id.sCidade), 3);
		assertEquals(1, grade.getCount());

		grade.performItemClick(null, 0, 0);
		SorteiosDetalhesActivity encerrado = (SorteiosDetalhesActivity) abrirIntent(
				shadowOf(sorteios).getNextStartedActivity());
		assertEquals("Cesta de Natal", texto(encerrado, R.id.tvNome));
		// The draw at position 3 is closed, so its Participar button is hidden. The second draw at
		// position 1 is open, and its button opens the draw's link.
		assertEquals(View.INVISIBLE, encerrado.findViewById(R.id.bParticipar).getVisibility());

		escolher((Spinner) sorteios.findViewById(R.id.sCidade), 1);
		grade.performItemClick(null, 1, 0);
		SorteiosDetalhesActivity aberto = (SorteiosDetalhesActivity) abrirIntent(
				shadowOf(sorteios).getNextStartedActivity());
		assertEquals("Jantar para dois", texto(aberto, R.id.tvNome));
		aberto.findViewById(R.id.bParticipar).performClick();
		assertEquals("http://www.cartao.example/sorteios/1", linkAberto());
	}

	@Test
	public void cinemaPorCidadeAbreOLinkDoFilme() {
		CinemaActivity cinema = abrir(menu, R.id.btCine);
		GridView grade = (GridView) cinema.findViewById(R.id.gPromo);
		assertEquals(2, grade.getCount());
		escolher((Spinner) cinema.findViewById(R.id.sCidade), 2);
		assertEquals(1, grade.getCount());
		View linha = grade.getAdapter().getView(0, null, grade);
		assertEquals("O Rio", ((TextView) linha.findViewById(R.id.textView)).getText().toString());
		assertEquals("20h", ((TextView) linha.findViewById(R.id.tvHorario)).getText().toString());

		// A tap on a film opens the film's link directly, with no details screen in between.
		grade.performItemClick(null, 0, 0);
		assertEquals("http://www.cartao.example/cinema/2", linkAberto());
	}
}
