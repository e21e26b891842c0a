/*
 * Feeds a list widget with one row per Filme, showing its name, its showtime text and its poster
 * image, loaded by one ImageLoader shared across rows. Rows are inflated once and recycled, and
 * all three views are refilled on each getView call.
 */
package br.net.ps.rrcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.net.ps.rrcard.R;
import br.net.ps.rrcard.cache.ImageLoader;
import br.net.ps.rrcard.model.Filme;

import java.util.List;

public class FilmesAdapter extends BaseAdapter {
	 
	private final LayoutInflater inflater;
	private List<Filme> filmes;
	private ImageLoader imageLoader;
	public FilmesAdapter(Activity activity,List<Filme> filmes) {
        this.filmes = filmes;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity);
    }
  
    public int getCount() {
        return filmes.size();
    }
 
    public Object getItem(int position) {
        return filmes.get(position);
    }
 
    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
         
        Filme f = filmes.get(position);
         
        // A recycled row still holds another film's text and image; the calls below overwrite all
        // three, so none of them can be skipped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_cinema_imagens, null);
        }
        
        TextView tvTitle = (TextView) convertView.findViewById(R.id.textView);
        
        TextView tvHorario = (TextView) convertView.findViewById(R.id.tvHorario);
        
        tvTitle.setText(f.getNome());
        tvHorario.setText(f.getHorario());
        ImageView iv = (ImageView) convertView.findViewById(R.id.imageView);
         
        imageLoader.DisplayImage(f.getCartaz(), iv);
         
        return convertView;
    }
    
	

}
