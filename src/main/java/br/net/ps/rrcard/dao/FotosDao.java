/*
 * Stores and reads "empresa_foto" rows, each pairing a company id with one image string, and
 * expands each Empresa's photo list into such rows. TratarFotos collects all pairs before a single
 * Inserir call. getByEmpresa filters the same table by company id.
 */
package br.net.ps.rrcard.dao;

import android.content.ContentValues;
import android.database.Cursor;

import br.net.ps.rrcard.model.Empresa;
import br.net.ps.rrcard.model.Foto;

import java.util.ArrayList;
import java.util.List;

public class FotosDao extends Dao<Foto> {
    @Override
    protected ContentValues getContentValues(Foto foto) {
        ContentValues values = new ContentValues();

        values.put("id_empresa", foto.getId_empresa());
        values.put("img", foto.getImg());


        return values;
    }

    @Override
    protected Foto FillObject(Cursor cursor) {
        Foto foto = new Foto();

        foto.setId_empresa(cursor.getInt(cursor.getColumnIndex("id_empresa")));
        foto.setImg(cursor.getString(cursor.getColumnIndex("img")));

        return foto;
    }

    public List<Foto> getByEmpresa(int idEmpresa) {
        String[] whereArgs = new String[]{String.valueOf(idEmpresa)};
        // The id goes to the inherited filtered ListAll as a bound argument.
        return ListAll("id_empresa = ? ", whereArgs);
    }

    @Override
    protected String getTable() {
        return "empresa_foto";
    }

    @Override
    public List<Foto> ListAll() {
        return super.ListAll();
    }

    public void TratarFotos(List<Empresa> models) {
        // models must be non-null, as nothing checks it. An Empresa whose getFotos is null adds no
        // rows, and one with three images adds three rows sharing its id.
        List<Foto> juntaEmpresaFotos = new ArrayList<Foto>();
        for (Empresa model : models) {
            List<String> fotos = model.getFotos();
            if (fotos != null) {
                for (String foto : fotos) {
                    juntaEmpresaFotos.add(new Foto(model.getId(), foto));
                }
            }
        }
        Inserir(juntaEmpresaFotos);
    }

    @Override
    public void Erase() {
        super.Erase();
    }
}
