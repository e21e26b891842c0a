/*
 * Feeds a list widget with one row per Empresa, showing the name, the description, a bonus and
 * points line, and the logo loaded by a single ImageLoader. Rows are recycled, so getView sets
 * every field on each call.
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
import br.net.ps.rrcard.model.Empresa;

import java.util.List;

public class EmpresasAdapter extends BaseAdapter {
	 
	private final LayoutInflater inflater;
	private List<Empresa> empresas;
	private Activity activity;
	private ImageLoader imageLoader;
	public EmpresasAdapter(Activity activity,List<Empresa> empresa) {
        this.empresas = empresa;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        imageLoader = new ImageLoader(activity);
    }
  
    public int getCount() {
        return empresas.size();
    }
 
    public Object getItem(int position) {
        return empresas.get(position);
    }
 
    /**
     * Uses the company's own id, unlike the other adapters here, which report 0 for every row.
     */
    public long getItemId(int position) {
        return empresas.get(position).getId();
    }
    public View getView(int position, View convertView, ViewGroup parent) {
         
        Empresa e = empresas.get(position);
         
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_lista, null);
        }
         
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView discout = (TextView) convertView.findViewById(R.id.discount);
        TextView pontoBonus = (TextView) convertView.findViewById(R.id.pontoBonus);
        ImageView iv = (ImageView) convertView.findViewById(R.id.icon);
     
        title.setText(e.getNome());
        String desc="";
        String descDesconto = e.getDescricao();  
        // The line stays empty only when both values are zero; bonus 0 and points 5 give "Bônus =
        // 0   Pontos = 5".
        if( e.getPontos()!=0 || e.getBonus()!=0)
        {
	        desc = "Bônus = " + e.getBonus()+
			   "   Pontos = " + e.getPontos();
        }
        discout.setText(descDesconto);
        // Set even when empty, so a recycled row does not keep another company's bonus line.
        pontoBonus.setText(desc);
         
        imageLoader.DisplayImage(e.getLogo(), iv);
         
        return convertView;
    }
    
	

}
