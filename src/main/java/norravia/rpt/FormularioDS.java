/*
 * Feeds a JasperReports report with the detail rows of one form. The rows are loaded once in the
 * constructor, and the engine then walks them through next and getFieldValue. indice starts at -1
 * and is advanced before each comparison, so with three rows next returns true three times and
 * then false.
 */
package norravia.rpt;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import norravia.com.DBM;
import norravia.ent.DetalleFormulario;
import norravia.ent.Formularios;

public class FormularioDS implements JRDataSource {

    // Variable de control
    protected int indice = -1;
    // Lista de datos
    private List<DetalleFormulario> detalleList;

    public FormularioDS(Formularios formulario) {
        cargarDatos(formulario);
    }

    @Override
    public boolean next() throws JRException {
        return ++indice < detalleList.size();
    }

    /**
     * Maps the report fields nombre and edad to the current row; any other field name yields null.
     */
    @Override
    public Object getFieldValue(JRField jrf) throws JRException {
        Object valor = null;
        DetalleFormulario detalle = detalleList.get(indice);
        switch (jrf.getName()) {
            case "nombre":
                valor = detalle.getNombre();
                break;
            case "edad":
                valor = detalle.getEdad();
                break;
            default:
                valor = null;
                break;
        }
        return valor;
    }

    private void cargarDatos(Formularios formulario) {
        // Uses its own entity manager from the shared factory, closed in finally, so the shared
        // persistence context is not affected by this load.
        EntityManager em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();
        try {
            Query qr = em.createQuery("SELECT d FROM DetalleFormulario d WHERE d.idformulario = :formulario " +
                                "ORDER BY d.edad, d.nombre", DetalleFormulario.class);
            qr.setParameter("formulario", formulario);
            detalleList = qr.getResultList();
        } catch (Exception ex) {
            Logger.getLogger(FormularioDS.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
    }
}
