/*
 * Tests two span-table models, built on the event thread. The properties model writes its cells to
 * Propiedades rows when Save is called. The sales footer derives a discount and a total from the
 * sub-total, and accepts a typed total only after a supervisor signs in. guardado reads straight
 * from the table after clearing both JPA caches, so it shows what Save stored.
 */
package norravia.spm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import norravia.Arranque;
import norravia.Sesion;
import norravia.com.DBM;
import norravia.frm.LoginForm;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpanModelsTest {

    @BeforeClass
    public static void iniciar() throws Exception {
        Arranque.iniciar();
    }

    private static Object guardado(String descripcion) {
        DBM.getEntityManager().clear();
        // Without evicting the shared cache, the query could return values loaded before Save.
        DBM.getEntityManager().getEntityManagerFactory().getCache().evictAll();
        return DBM.getEntityManager().createQuery("SELECT p.valor FROM Propiedades p WHERE p.descripcion = :d")
                .setParameter("d", descripcion).getSingleResult();
    }

    @Test
    public void propiedadesSeGuardan() throws Exception {
        PropiedadesSpanModel model = Arranque.edt(PropiedadesSpanModel::new);
        assertEquals(" Nombre Empresa:", model.getValueAt(0, 0));
        model.setValueAt("Parque Demo", 0, 1);
        // Spaces around the path are trimmed before it is stored.
        model.setValueAt(" /srv/informes ", 1, 1);
        model.setValueAt("srv, ws2", 2, 1);
        model.Save();
        assertEquals("Parque Demo", guardado("empresa"));
        assertEquals("/srv/informes", guardado("pathinformes"));
        assertEquals("srv, ws2", guardado("serveremoto"));

        // a blank path is stored as none and reads back as the default folder
        model.setValueAt("   ", 1, 1);
        model.Save();
        // A blank path is stored as null, and the model then shows INFORMES_PATH.
        assertEquals(null, guardado("pathinformes"));
        assertEquals(Sesion.INFORMES_PATH, model.getValueAt(1, 1));
    }

    @Test
    public void pieDeVentaDescuentoYTotalAutorizado() throws Exception {
        FooterVentasSpanModel pie = Arranque.edt(() -> new FooterVentasSpanModel(6));
        // In a footer with six columns, row 0 of column 5 is read-only and row 2 can be edited.
        assertFalse(pie.isCellEditable(0, 5));
        assertTrue(pie.isCellEditable(2, 5));
        pie.setSubTotal(200.0);
        // a negative discount is a percentage of the sub-total
        pie.setValueAt("-10", 1, 5);
        assertEquals(20.0, pie.getDescuento(), 0);
        assertEquals(180.0, pie.getTotal(), 0);
        // A positive discount is an amount: 200 - 50 = 150.
        pie.setValueAt("50", 1, 5);
        assertEquals(150.0, pie.getValueAt(2, 5));

        // an operator changes the total only with a supervisor's credentials
        SwingUtilities.invokeLater(() -> pie.setValueAt("100", 2, 5));
        LoginForm autorizacion = Arranque.esperar(LoginForm.class);
        Arranque.escribir(autorizacion, "supervisor", "super");
        Arranque.responder(autorizacion, "Aceptar");
        // Waits until the queued setValueAt has finished before reading the flag and the total.
        Arranque.edt(() -> null);
        assertTrue(pie.isCambioTotal());
        assertEquals(100.0, pie.getTotal(), 0);

        pie.setCosto(80.0);
        assertEquals(" COSTO:", pie.getValueAt(0, 4));
        // After setCosto, row 0 shows the cost of 80 instead of the sub-total.
        assertEquals(80.0, pie.getValueAt(0, 5));
        pie.setUtilidad(null);
        // setUtilidad(null) brings row 0 back to the sub-total of 200.
        assertEquals(" SUB-TOTAL:", pie.getValueAt(0, 4));
        assertEquals(200.0, pie.getValueAt(0, 5));
        pie.clearData();
        assertFalse(pie.isCambioTotal());
        // clearData resets both the manual-total flag and the total.
        assertEquals(0.0, pie.getTotal(), 0);
    }
}
