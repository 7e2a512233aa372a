/*
 * Tests report windows and the table models behind them, using rows inserted once before the
 * class. Those rows are three clients, one with estado 0, and two registrations on consecutive
 * days: R1 is still open and R2 is closed. abrir fires a menu item's listeners directly and
 * returns the dialog that appears with the report's title. modelo takes the first table model in
 * that dialog, and columna copies one column of it into a list. The last test builds a
 * DynamicJasper report from a JTable, fills it from the table model the report keeps, and collects
 * every printed text to find titles, headers and data.
 */
package norravia.rpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.toedter.calendar.JDateChooser;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import norravia.Arranque;
import norravia.Sistema;
import norravia.enu.TipoEstadoDoc;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReportesTest {

    /**
     * JDBC address under the standard JPA property name, so the fixture rows land in the database
     * the reports query.
     */
    private static final String URL = System.getProperty("javax.persistence.jdbc.url");
    /**
     * Parses the day-only dates used for the date choosers and the model ranges.
     */
    private static final SimpleDateFormat DIA = new SimpleDateFormat("yyyy-MM-dd");

    @BeforeClass
    public static void iniciar() throws Exception {
        Arranque.iniciar();
        // R1 enters at 09:15 on 2020-01-01 with no exit and estado 1; R2 runs from 10:00 to 12:30
        // on 2020-01-02 with estado 2.
        Arranque.sql(URL,
                "INSERT INTO clientes (idcliente, codigo, nombre, estado) VALUES (90000001, 'C1', 'ZOILA', 1), (90000002, 'C2', 'BETO', 1), (90000003, 'C3', 'ANULADO', 0)",
                "INSERT INTO tmr_registros (codigo, idcliente, fecha, entrada, salida, estado) VALUES "
                + "('R1', 90000001, '2020-01-01', '2020-01-01 09:15:00', NULL, 1), "
                + "('R2', 90000002, '2020-01-02', '2020-01-02 10:00:00', '2020-01-02 12:30:00', 2)");
    }

    private static List<Object> columna(AbstractTableModel model, int col) {
        List<Object> lista = new ArrayList<>();
        // Rows are copied in model order, so callers can assert on sort order.
        for (int row = 0; row < model.getRowCount(); row++) {
            lista.add(model.getValueAt(row, col));
        }
        return lista;
    }

    /**
     * Runs the report's menu item as a click does, even where the operator's group may not see it,
     * and returns the window it opens.
     */
    private static JDialog abrir(String reporte) throws Exception {
        return Arranque.edt(() -> {
            // Searches only the menu at index 1 of the bar, so the report items must be under the
            // second menu.
            for (Component band : Arranque.principal.jMenuBar.getMenu(1).getMenuComponents()) {
                for (Component item : ((JMenu) band).getMenuComponents()) {
                    // Items are matched by component name, not text, and their listeners run even
                    // when the item is disabled.
                    if (reporte.equals(item.getName())) {
                        for (ActionListener accion : ((JMenuItem) item).getActionListeners()) {
                            // A null event is passed, so each listener must work without reading
                            // it.
                            accion.actionPerformed(null);
                        }
                    }
                }
            }
            // Returns the first showing JDialog whose title equals the report name, or null when
            // none opened.
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && reporte.equals(((JDialog) window).getTitle())) {
                    return (JDialog) window;
                }
            }
            return null;
        });
    }

    private static AbstractTableModel modelo(JDialog dialog) {
        // findFirst().get() throws NoSuchElementException if the dialog holds no JTable.
        return (AbstractTableModel) Arranque.todos(dialog).stream().filter(c -> c instanceof JTable).map(c -> ((JTable) c).getModel()).findFirst().get();
    }

    @Test
    public void clientesHabilitadosPorNombre() throws Exception {
        JDialog dialog = abrir("Listado de Clientes");
        List<Object> nombres = columna(modelo(dialog), 1);
        dialog.dispose();
        // BETO comes before ZOILA, so the list is ordered by name; ANULADO, with estado 0, is left
        // out.
        assertTrue(nombres.indexOf("BETO") >= 0 && nombres.indexOf("BETO") < nombres.indexOf("ZOILA"));
        assertTrue(!nombres.contains("ANULADO"));
    }

    @Test
    public void registrosPorFechaYEstado() throws Exception {
        JDialog dialog = abrir("Registros");
        AbstractTableModel todos = modelo(dialog);
        Arranque.edt(() -> {
            // Every date chooser, so both ends of the range, is set to 2020-01-02; only R2 falls
            // on that day.
            for (Component c : Arranque.todos(dialog)) {
                if (c instanceof JDateChooser) {
                    ((JDateChooser) c).setDate(DIA.parse("2020-01-02"));
                }
            }
            return null;
        });
        Arranque.responder(dialog, "Consultar");
        // An empty task on the event thread returns only after the events queued by the button
        // have run, so the model is read after it reloads.
        Arranque.edt(() -> null);
        dialog.dispose();
        // The listing without a state has five columns: R2's code, client, entry time and exit
        // time are read from columns 1 to 4.
        assertEquals(5, todos.getColumnCount());
        assertEquals(List.of("R2"), columna(todos, 1));
        assertEquals(List.of("BETO"), columna(todos, 2));
        assertEquals(List.of("10:00 AM"), columna(todos, 3));
        assertEquals(List.of("12:30 PM"), columna(todos, 4));

        // with a state, equal dates mean any date
        RegistrosTM pendientes = new RegistrosTM(TipoEstadoDoc.PENDIENTE);
        Date hoy = Sistema.getInstance().getDate();
        // Both ends are today, yet R1 from 2020 is listed; R2 is missing because its state is not
        // PENDIENTE.
        pendientes.cargarDatos(hoy, hoy);
        // The model for a single state shows three columns.
        assertEquals(3, pendientes.getColumnCount());
        assertTrue(columna(pendientes, 1).contains("R1"));
        assertTrue(!columna(pendientes, 1).contains("R2"));
        RegistrosTM operados = new RegistrosTM(TipoEstadoDoc.OPERADO);
        // The range covers both days, but only R2 has the OPERADO state.
        operados.cargarDatos(DIA.parse("2020-01-01"), DIA.parse("2020-01-02"));
        assertEquals(List.of("R2"), columna(operados, 1));
    }

    @Test
    public void bitacoraDelDiaComoInforme() throws Exception {
        BitacoraTM model = new BitacoraTM();
        Date hoy = Sistema.getInstance().getDate();
        model.cargarDatos(hoy, hoy);
        // The login of this run is the first entry of the day, logged for the user shown as
        // "Operador".
        assertEquals("Inicio de Sesión", model.getValueAt(0, 4));
        assertEquals("Operador", model.getValueAt(0, 2));

        DynamicTableReport report = new DynamicTableReport();
        DynamicReport dr = Arranque.edt(() -> {
            JTable table = new JTable(model);
            // The table needs a size and a layout pass before column widths mean anything; column
            // 1 is then narrowed to 10.
            table.setSize(800, 300);
            table.doLayout();
            table.getColumnModel().getColumn(1).setWidth(10);
            return report.buildReport(table, "Bitácora", "Hoy");
        });
        // the narrow column is left out of the report but kept in the snapshot
        assertEquals(4, dr.getColumns().size());
        // The report's snapshot keeps every row of the model.
        assertEquals(model.getRowCount(), report.getTableModel().getRowCount());
        // The report is filled from the snapshot the builder kept, not from the live BitacoraTM.
        JasperPrint jp = DynamicJasperHelper.generateJasperPrint(dr, new ClassicLayoutManager(), new JRTableModelDataSource(report.getTableModel()));
        List<String> textos = new ArrayList<>();
        for (JRPrintPage page : jp.getPages()) {
            // Text is gathered from every page, so the checks hold wherever each value lands.
            textos(page.getElements(), textos);
        }
        assertTrue(textos.contains("Bitácora"));
        assertTrue(textos.contains("Hoy"));
        assertTrue(textos.contains("Descripcion"));
        assertTrue(textos.contains("Inicio de Sesión"));
    }

    /**
     * Collects the full text of every text element, descending into frames because they hold their
     * own child elements; other element kinds are skipped.
     */
    private static void textos(List<JRPrintElement> elements, List<String> textos) {
        for (JRPrintElement element : elements) {
            if (element instanceof JRPrintText) {
                textos.add(((JRPrintText) element).getFullText());
            } else if (element instanceof JRPrintFrame) {
                textos(((JRPrintFrame) element).getElements(), textos);
            }
        }
    }
}
