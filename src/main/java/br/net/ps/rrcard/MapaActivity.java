/*
 * Shows one company on a map. onCreate reads the Empresa passed under "EMPRESA", turns its main
 * coordinates into doubles and attaches a new SupportMapFragment to the llMap layout. onResume
 * starts a background thread that waits for the fragment's map, then hands control back to the UI
 * thread to run configMap. configMap sets the camera, adds markers for the main address and the
 * extra addresses, and registers click listeners that only log. The lt and lg fields are reused as
 * scratch strings for each address read.
 */
package br.net.ps.rrcard;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.LinearLayout;

import br.net.ps.rrcard.model.Empresa;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapaActivity extends FragmentActivity {
	private SupportMapFragment mapFrag;
	private GoogleMap map;
	private GoogleMapOptions options;
	private LinearLayout llMapa;
	private Empresa empresa;
	private String lt;
	private String lg;
	private int primeiravez = 0;
	private Double lat;
	private Double lng;
	private FragmentTransaction ft;
	private Marker marker;
	// Aguarda o mapa ficar disponivel e entao o configura na thread de UI
	private void ExecultarThread(){
		Thread t = new Thread(){
		  public void run() {
					  Log.i("RRCARD", "MapaActivity.ExecultarThread()");
          // Polls once a second on a background thread until the fragment returns a map, or until
          // the screen finishes.
          while ( mapFrag.getMap() == null && !isFinishing()) {
            try {
        	        Thread.sleep(1000);
			    } catch (InterruptedException e) {
			        e.printStackTrace();
			        }
          }
           // Map calls run on the UI thread, so configMap is posted there. This also happens when
           // the loop ended because the activity is finishing; configMap's null check then skips
           // all setup.
           runOnUiThread(new Runnable() {
           public void run() {
           	Log.i("RRCARD", "MapaActivity.Runnable.run()");
            configMap();
        }
      });
    }
 	};
  t.start();
	}
	@Override
	public void onResume(){
		super.onResume();
		Log.i("RRCARD", "MapaActivity.onResume()");
		// Only until the map is set up, so a later resume adds no marker twice.
		if(map == null){
			ExecultarThread();
		}
	}
	public void configMap() {
	    Log.i("RRCARD", "MapaActivity.configMap()");
			// Storing the map here is what stops later onResume calls from starting another
			// polling thread.
			map = mapFrag.getMap();
			if (map != null){
				map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				
				LatLng coordinate = new LatLng(lat, lng);
				// Zoom is 16 when the latitude is non-zero, otherwise 0. Example: an empty
				// latitude becomes 0.0, so the camera shows the widest view centred on 0,0.
				int zoom =0;
				if(lat != 0){
					zoom = 16;
					}
			// Bearing 0 keeps north at the top of the screen.
			CameraPosition cameraPosition = new CameraPosition.Builder().target(coordinate).zoom(zoom).bearing(0).tilt(90).build();      
		    CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
		    map.moveCamera(update);
		    
			    // Adding Markers
			    if(!lat.equals(0.0)){
			    	// The main marker's title is the name and address joined by " - ", with an
			    	// empty snippet.
			    	customAddMarker(new LatLng(lat, lng), empresa.getNome()+" - "+empresa.getEndereco(), "");
			    }
			    for(int i =0; i<empresa.getEnderecosExtras().size();i++){
			    	lt = empresa.getEnderecosExtras().get(i).getCoordenadas().getLat();
			    	lg = empresa.getEnderecosExtras().get(i).getCoordenadas().getLng();
			    	// Example: name "Loja", description "Filial" and address "Rua 1" give "Loja -
			    	// Filial:Rua 1".
			    	String titulo = empresa.getNome()+" - "+empresa.getEnderecosExtras().get(i).getDescricaoEndereco()
			    			+":"+empresa.getEnderecosExtras().get(i).getEndereco();
			    	// Like the main coordinates, empty extra coordinates get no marker.
			    	if(!lt.equals("") && !lg.equals("")){
			    		// Non-empty values must be numeric text, because Double.parseDouble throws
			    		// on anything else.
			    		customAddMarker(new LatLng(Double.parseDouble(lt), 
								  Double.parseDouble(lg)), titulo, "");
			    	}
		    }
				// Setting onclick event listener for the map
				map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
					@Override
	        public boolean onMarkerClick(Marker marker) {
				    Log.i("RRCARD","3: Marker: "+marker.getTitle());
				    // Returning false lets the map keep its default marker behaviour, so the info
				    // window still opens.
				    return false;
				  }
				});
				// Setting on click event listener for the InfoWindow
				map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick(Marker marker) {
						Log.i("Script", "4: Marker: "+marker.getTitle());
					}
				});
			}
	}
	
	// Custom add marker
	public void customAddMarker(LatLng posicao, String titulo, String descEmpresa) {
	// Markers are draggable. The marker field holds only the last marker added.
	MarkerOptions opt = new MarkerOptions();
	opt.position(posicao).title(titulo).snippet(descEmpresa)
			.draggable(true);
	marker = map.addMarker(opt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("RRCARD","MapaActivity.onCreate()");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapa);
		primeiravez = 0;
		if(primeiravez == 0){
		llMapa = (LinearLayout) this.findViewById(R.id.llMap);
		
	  options = new GoogleMapOptions();
	  // Asks the map's surface to be drawn on top of the window.
	  options.zOrderOnTop(true);
		// The extra must be present, because its coordinates are read right away.
		empresa = (Empresa) getIntent().getSerializableExtra("EMPRESA");
	  // Coordenadas vazias viram 0.0
	  lt = empresa.getCoordenadas().getLat();
	  lg = empresa.getCoordenadas().getLng();
	  // Empty text becomes 0.0; for example, lt "" parses as "0.0".
	  lat = Double.parseDouble(lt.equals("") ? String.valueOf(0.0) : lt);
	  lng = Double.parseDouble(lg.equals("") ? String.valueOf(0.0) : lg);
		mapFrag = SupportMapFragment.newInstance(options);
		primeiravez = 1;
    ft = getSupportFragmentManager().beginTransaction(); 
		// The fragment replaces whatever is in llMap. The map is only available after this
		// transaction runs and the fragment is created, which is why onResume polls for it.
		ft.replace(llMapa.getId(), mapFrag);
		ft.commit();
		}
	}
}
