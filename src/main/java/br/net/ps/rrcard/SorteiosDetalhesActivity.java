/*
 * Shows one draw's title, rules and banner from the Sorteio in the "SORTEIO" extra, with a
 * participate button that opens the draw's link unless the rules already name the winners.
 */
package br.net.ps.rrcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.net.ps.rrcard.cache.ImageLoader;
import br.net.ps.rrcard.model.Sorteio;
import br.net.ps.rrcard.util.Browser;
import br.net.ps.rrcard.util.Dispositivo;

public class SorteiosDetalhesActivity extends Activity {
    private TextView tvNome;
    private TextView tvDescricao;
    private ImageView imageView;
    private Button bParticipar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_promocao_detalhes);

        final Intent intent = getIntent();
        // Without this extra the result is null and the setText calls below throw.
        final Sorteio sorteio = (Sorteio) intent.getSerializableExtra("SORTEIO");

        this.tvNome = (TextView) this.findViewById(R.id.tvNome);
        this.tvDescricao = (TextView) this.findViewById(R.id.tvDescricao);
        this.imageView = (ImageView) this.findViewById(R.id.imageView);

        final TextView dt = (TextView) findViewById(R.id.tvDataRRcard);
        dt.setText(Dispositivo.getAnoRRcard());

        this.tvNome.setText(sorteio.getTitulo());
        this.tvDescricao.setText(sorteio.getRegulamento());

        final ImageLoader loader = new ImageLoader(this);
        loader.DisplayImage(sorteio.getBanner(), this.imageView);

        // When the rules text contains this marker the draw is treated as already held.
        final String keyWord = "Sorteados:";

        // Null rules count as not yet drawn, so the button stays active.
        final boolean sorteado = sorteio.getRegulamento() != null && sorteio.getRegulamento().contains(keyWord);
        this.bParticipar = (Button) this.findViewById(R.id.bParticipar);

        if (!sorteado) {
            this.bParticipar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The stored link is Base64; it is decoded with default flags and turned into
                    // a String using the platform charset before being opened.
                    Browser.OpenLink(new String(Base64.decode(sorteio.getLink(), Base64.DEFAULT)));
                }
            });
        } else {
            // INVISIBLE hides the button but keeps its space in the layout.
            this.bParticipar.setVisibility(View.INVISIBLE);
        }

        final Button bVoltar = (Button) this.findViewById(R.id.Voltar);
        bVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SorteiosDetalhesActivity.this.finish();
            }
        });
    }
}
