/*
 * Feeds a list widget with one image row per Foto. Each row's layout is inflated once and then
 * recycled, and the ImageLoader built in the constructor loads the photo's img value into the
 * row's ImageView.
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
import br.net.ps.rrcard.model.Foto;

import java.util.List;

public class EmpresaImagensAdapter extends BaseAdapter {
	 
	private final LayoutInflater inflater;
	private List<Foto> fotos;
	private Activity activity;
	private ImageLoader imageLoader;
	public EmpresaImagensAdapter(Activity activity,List<Foto> fotos) {
        this.fotos = fotos;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        imageLoader = new ImageLoader(activity);
    }
  
    public int getCount() {
        return fotos.size();
    }
 
    public Object getItem(int position) {
        return fotos.get(position);
    }
 
    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
         
        Foto f = fotos.get(position);
         
        // Reuses a recycled row when the list offers one; only new rows are inflated, while the
        // image view is looked up and filled on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_empresa_imagens, null);
        }
         
        ImageView iv = (ImageView) convertView.findViewById(R.id.imageView);
         
        imageLoader.DisplayImage(f.getImg(), iv);
         
        return convertView;
    }
    
	

}
