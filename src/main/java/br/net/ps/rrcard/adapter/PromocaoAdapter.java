/*
 * Feeds a list widget with one banner row per Promocao, plus the logo of the company the promotion
 * belongs to. For each row, getView loads the banner, looks up the company by id through
 * EmpresaDao, and shows its logo only when one is set. The constructor does not create the
 * ImageLoader field; getView makes a new one before each image it loads.
 */
package br.net.ps.rrcard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import br.net.ps.rrcard.R;
import br.net.ps.rrcard.cache.ImageLoader;
import br.net.ps.rrcard.dao.EmpresaDao;
import br.net.ps.rrcard.model.Empresa;
import br.net.ps.rrcard.model.Promocao;

import java.util.List;

public class PromocaoAdapter extends BaseAdapter {
	 
	private final LayoutInflater mInflater;
	private final List<Promocao> promocoes;
	private ImageLoader imageLoader;
	private Activity activity;
	public PromocaoAdapter(Activity a,List<Promocao> promo) {
        this.promocoes = promo;
        activity = a;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
  
    public int getCount() {
        return promocoes.size();
    }
 
    public Object getItem(int position) {
        return promocoes.get(position);
    }
 
    public long getItemId(int position) {
        return 0;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
         
        Promocao promo = promocoes.get(position);
         
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_promocao_imagem, null);
        }
         
        ImageView iv = (ImageView) convertView.findViewById(R.id.iconpromo);
        // Created here because the constructor leaves the field unset, and the banner load needs
        // it first.
        imageLoader = new ImageLoader(activity);
        imageLoader.DisplayImage(promo.getBanner(), iv);
        
        EmpresaDao ed = new EmpresaDao();
        // Runs a database lookup for each row drawn; a null result means no logo is shown.
        Empresa e = ed.getById(promo.getId_empresa());
        ImageView vi = (ImageView) convertView.findViewById(R.id.ivlogoempresa);
        // Hidden first so a missing company or logo leaves no logo from a recycled row. It is
        // shown only when the company has a logo.
        vi.setVisibility(View.INVISIBLE);
        if(e!= null){
             String u = e.getLogo();
             if(u != null && !u.equals(""))
		        {
		            vi.setVisibility(View.VISIBLE);
		            imageLoader = new ImageLoader(activity);
		            imageLoader.DisplayImage(u, vi);
		        }
        }
  
        return convertView;
    }
    
	

}
