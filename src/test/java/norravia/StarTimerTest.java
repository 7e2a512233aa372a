/*
 * Starts the application and checks the main window for the user operador. It walks the menu bar
 * down to each task menu, each band submenu and each item, and stores each component's enabled
 * flag in a map keyed by its text. A band's key joins the task's text and the band's text. It then
 * expects the login entry in the log to name that user.
 */
package norravia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import norravia.com.DBM;
import norravia.ent.Bitacora;
import norravia.frm.MainForm;

import org.junit.Test;

public class StarTimerTest {

    @Test
    public void administradorEntraConMenuSegunPermisosYReportes() throws Exception {
        MainForm principal = Arranque.iniciar();
        assertEquals("operador", Sesion.getInstance().getUsuario().getUsuario());
        assertTrue(principal.getTitle().endsWith("operador"));
        assertNotNull(principal.getJMenuBar());

        Map<String, Boolean> estados = new HashMap<>();
        for (MenuElement task : principal.jMenuBar.getSubElements()) {
            // Every element under the bar and under each task is cast to JMenu, so a menu built
            // with any other component there would throw ClassCastException.
            for (java.awt.Component band : ((JMenu) task).getMenuComponents()) {
                // Keys are plain text, so an item sharing its text with another item keeps only
                // the flag of the last one visited.
                estados.put(((JMenu) task).getText() + ((JMenu) band).getText(), band.isEnabled());
                for (java.awt.Component button : ((JMenu) band).getMenuComponents()) {
                    estados.put(((JMenuItem) button).getText(), button.isEnabled());
                }
            }
        }
        // permission, no permission, always available
        assertTrue(estados.get("Propiedades"));
        assertFalse(estados.get("Impresoras"));
        assertTrue(estados.get("Apariencia"));
        // permitted, but not among the group's reports
        assertFalse(estados.get("Listado de Clientes"));
        assertTrue(estados.get("Registros"));
        assertFalse(estados.get("Bitacora"));
        assertFalse(estados.get("ReportesSistema"));
        assertTrue(estados.get("ReportesClientes"));

        // getSingleResult requires exactly one login entry; a second start in the same database
        // would make it throw.
        Bitacora inicio = (Bitacora) DBM.getEntityManager().createQuery("SELECT b FROM Bitacora b WHERE b.descripcion = 'Inicio de Sesión'").getSingleResult();
        assertEquals("operador", inicio.getUsuario().getUsuario());
    }
}
