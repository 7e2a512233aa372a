/*
 * Tests the kiosk entry form and the login form; their constructors and the save call run on the
 * Swing event thread through Arranque.edt. The registration test stores a document and assigns it
 * to this terminal. It also stores two extra-data rows, then finds the form's two tables by model
 * type. It fills in a client and a companion list, saves, and checks the record, the client, the
 * details and the log written for the save. It then covers a rejected save, a client lookup by
 * code, and checking a record out once. The login test checks rejected credentials, and a
 * supervisor authorization that leaves the session user as it was.
 */
package norravia.frm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import norravia.Arranque;
import norravia.Sesion;
import norravia.com.DBM;
import norravia.ent.Registros;
import norravia.ent.Usuarios;
import norravia.enu.TipoEstadoDoc;
import norravia.enu.TipoGenero;
import norravia.enu.TipoIdentificacion;
import norravia.spm.FormularioSpanModel;

import org.junit.BeforeClass;
import org.junit.Test;

public class KioskoFormTest {

    /**
     * JDBC address under the standard JPA property name, so the inserted rows reach the database
     * the form reads.
     */
    private static final String URL = System.getProperty("javax.persistence.jdbc.url");

    @BeforeClass
    public static void iniciar() throws Exception {
        Arranque.iniciar();
    }

    private static List<?> filas(String jpql) {
        // Clears the context first so the query result is read from the tables written by the
        // save, not from entities still managed.
        DBM.getEntityManager().clear();
        return DBM.getEntityManager().createQuery(jpql).getResultList();
    }

    @Test
    public void registroGuardadoYSalidaUnaSolaVez() throws Exception {
        // The document's correlativo is 57, which is the number the form must show; it is assigned
        // to the current terminal so the form can use it.
        Arranque.sql(URL,
                "INSERT INTO tmr_documentos (iddocumento, dtype, descripcion, serie, correlativo, tipo, estado) VALUES (1, 'Documentos', 'Ingreso', 'a', 57, 1, 1)",
                "INSERT INTO tmr_asignaciondocs (iddocumento, idterminal) VALUES (1, " + Sesion.getInstance().getTerminal().getIdterminal() + ")",
                "INSERT INTO datosvarios (iddato, descripcion, tipo, grupo, orden, estado) VALUES (1, 'Género', 1, 2, 1, 1), (2, 'tipo documento', 1, 2, 2, 1)");
        // KioskoForm(2) is built on the event thread because its constructor creates Swing
        // components.
        KioskoForm kiosko = Arranque.edt(() -> new KioskoForm(2));
        FormularioSpanModel formulario = null;
        DefaultTableModel personas = null;
        // The table whose model is a FormularioSpanModel is the form; any other JTable is taken as
        // the companion list, and if there were several, the last one found would be used.
        for (Component c : Arranque.todos(kiosko)) {
            if (c instanceof JTable && ((JTable) c).getModel() instanceof FormularioSpanModel) {
                formulario = (FormularioSpanModel) ((JTable) c).getModel();
            } else if (c instanceof JTable) {
                personas = (DefaultTableModel) ((JTable) c).getModel();
            }
        }
        assertEquals("IA", formulario.getFormulario().getDocumento().getCode());
        assertEquals(Long.valueOf(57), formulario.getFormulario().getNumero());
        // Cells are addressed as row, column: row 1 column 3 holds the identification number,
        // written with spaces as validarDocID accepts.
        formulario.setValueAt("1234 56789 0101", 1, 3);
        formulario.setValueAt("ana lopez", 2, 1);
        formulario.setValueAt(TipoGenero.FEMENINO, 4, 1);
        formulario.setValueAt("2", 5, 1);
        personas.addRow(new Object[]{"ana lopez", "34"});
        // Leading and trailing spaces are expected to be trimmed and the name stored in upper
        // case, giving "LUIS LOPEZ" with age 8.
        personas.addRow(new Object[]{" luis lopez", "8 "});

        // guardar returns the stored Registros, or null when nothing was saved.
        Registros registro = Arranque.edt(kiosko::guardar);
        // The record code joins the document code with the number 57.
        assertEquals("IA57", registro.getCodigo());
        assertEquals(TipoEstadoDoc.PENDIENTE, registro.getEstado());
        assertEquals("ANA LOPEZ", registro.getCliente().getNombre());
        assertNotNull(registro.getEntrada());
        assertEquals(Integer.valueOf(1), registro.getCliente().getIdcliente());
        // A successful save advances the number to 58 and empties the companion list.
        assertEquals(Long.valueOf(58), formulario.getFormulario().getNumero());
        assertEquals(0, personas.getRowCount());
        assertEquals(List.of("LUIS LOPEZ"), filas("SELECT d.nombre FROM DetalleFormulario d WHERE d.edad = 8"));
        // The two extra-data values come back ordered by the id of their data row.
        assertEquals(List.of("FEMENINO", "DPI"), filas("SELECT d.valor FROM DatosClientes d ORDER BY d.iddato.iddato"));
        // Exactly one log entry is written for the save.
        assertEquals(1, filas("SELECT b FROM Bitacora b WHERE b.descripcion = 'Registro IA57'").size());

        // a second client with a known code gets the next id; a bad age saves nothing
        formulario.setValueAt(TipoIdentificacion.PASAPORTE, 1, 1);
        formulario.setValueAt("P998877", 1, 3);
        formulario.setValueAt("juan", 2, 1);
        formulario.setValueAt(TipoGenero.MASCULINO, 4, 1);
        // "x" is not a valid age, so this save returns null.
        personas.addRow(new Object[]{"juan", "x"});
        assertNull(Arranque.edt(kiosko::guardar));
        // Emptying the list removes the invalid row, and the same client data then saves as a new
        // client with id 2.
        personas.setRowCount(0);
        assertEquals(Integer.valueOf(2), Arranque.edt(kiosko::guardar).getCliente().getIdcliente());

        // a client found by code brings back its stored data, and one stored without any
        // leaves none of the previous client's
        Arranque.sql(URL, "INSERT INTO clientes (idcliente, codigo, nombre, estado) VALUES (9, 'P554433', 'SIN DATOS', 1)");
        // Typing a stored code fills the client and its stored gender into the form.
        formulario.setValueAt("1234 56789 0101", 1, 3);
        assertEquals("ANA LOPEZ", formulario.getCliente().getNombre());
        assertEquals(TipoGenero.FEMENINO, formulario.getValueAt(4, 1));
        formulario.setValueAt(TipoIdentificacion.PASAPORTE, 1, 1);
        // Client 9 has no extra-data rows, so the gender cell becomes null instead of keeping
        // FEMENINO from the previous client.
        formulario.setValueAt("P554433", 1, 3);
        assertEquals("SIN DATOS", formulario.getCliente().getNombre());
        assertNull(formulario.getValueAt(4, 1));

        // The first check-out marks the record OPERADO and sets its exit time.
        Registros salida = KioskoForm.registrarSalida("IA57");
        assertEquals(TipoEstadoDoc.OPERADO, salida.getEstado());
        assertNotNull(salida.getSalida());
        // A record already checked out returns null, and the table shows a single record with
        // estado 2.
        assertNull(KioskoForm.registrarSalida("IA57"));
        assertEquals(List.of(2), filas("SELECT r.estado FROM Registros r WHERE r.codigo = 'IA57'"));
    }

    @Test
    public void loginValidaClaveEstadoYSupervisor() throws Exception {
        // Kept so the end of the test can check that authorization did not replace the session
        // user.
        Usuarios usuario = Sesion.getInstance().getUsuario();
        LoginForm login = Arranque.edt(() -> new LoginForm(null, true));
        // A wrong password is refused, as is the user baja, and the form is not done.
        assertFalse(login.validar("operador", "otra"));
        assertFalse(login.validar("baja", "clave"));
        assertFalse(login.isDone());

        // With the extra argument 2, operador is refused and supervisor is accepted.
        LoginForm autorizacion = Arranque.edt(() -> new LoginForm(null, true, 2));
        assertFalse(autorizacion.validar("operador", "clave"));
        assertTrue(autorizacion.validar("supervisor", "super"));
        assertTrue(autorizacion.isDone());
        // The same object is still the session user, so a supervisor authorization does not log
        // anyone in.
        assertSame(usuario, Sesion.getInstance().getUsuario());
    }
}
