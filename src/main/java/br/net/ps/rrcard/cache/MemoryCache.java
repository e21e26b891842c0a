package br.net.ps.rrcard.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps an id to a bitmap held through a SoftReference, so the garbage collector may drop cached
 * images when memory runs low.
 */
public class MemoryCache {
    private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    public void clear() {
        cache.clear();
    }

    public Bitmap get(String id) {
        Bitmap bitmap;

        // One lookup, so a clear() from another thread can't come between a check and the get.
        SoftReference<Bitmap> ref = cache.get(id);
        if (ref == null){
        	bitmap = null;
        }else{
        	// This is null when the bitmap was collected, so callers must handle null even for a
        	// known id.
        	bitmap = ref.get(); //Recupera a imagem do cache.	
        }
        
        return bitmap;
    }

    public void put(String id, Bitmap bitmap) {
        cache.put(id, new SoftReference<Bitmap>(bitmap));
    }
}
