/*
 * The main window of the administrator mode. jMenuBar holds the menus in three levels (menu,
 * sub-menu, item) that StarTimer walks for the permission pass; each item's name is the text a
 * MENU permission must hold. configurarRibbon installs the menu bar and disables the reports that
 * the user's group may not see.
 */
package norravia.frm;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.domain.DynamicReport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import com.toedter.calendar.JDateChooser;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.view.JasperViewer;

import nescer.table.spn.SpanModel;

import norravia.Sesion;
import norravia.Sistema;
import norravia.bns.CategoriaReporte;
import norravia.bns.DocoPrint;
import norravia.bns.ReportesList;
import norravia.com.DBM;
import norravia.ent.Documentos;
import norravia.rpt.BitacoraTM;
import norravia.rpt.ClientesTM;
import norravia.rpt.DynamicTableReport;
import norravia.rpt.RegistrosTM;
import norravia.spm.PropiedadesSpanModel;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;

/**
 * Builds the administrator frame with two top menus: Sistema with a Configuración sub-menu, and
 * Reportes with Clientes and Sistema sub-menus of report items. Each item runs a Runnable; report
 * items go through abrirReporte, which loads a table model, shows it in a dialog through mostrar
 * and can render it with DynamicJasper. The constructor fills jMenuBar without attaching it, and
 * configurarRibbon attaches it, so that call must come after the session user is set, since it
 * reads that user's group.
 */
public class MainForm extends JFrame {

    /**
     * Index 1 must remain Reportes, because configurarRibbon reaches the report items through
     * getMenu(1).
     */
    public JMenuBar jMenuBar = new JMenuBar();

    public MainForm() {
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        JMenu sistema = new JMenu("Sistema");
        JMenu configuracion = new JMenu("Configuración");
        // Only Apariencia is created selected; these names are lower-case keys, while the report
        // items below use names equal to their texts.
        configuracion.add(item("Propiedades", "propiedades", false, this::abrirPropiedades));
        configuracion.add(item("Impresoras", "impresoras", false, this::abrirImpresoras));
        configuracion.add(item("Apariencia", "apariencia", true, this::abrirApariencia));
        sistema.add(configuracion);

        JMenu reportes = new JMenu("Reportes");
        JMenu clientes = new JMenu("Clientes");
        // The name must equal a report descripcion from ReportesList, or configurarRibbon disables
        // the item.
        clientes.add(item("Listado de Clientes", "Listado de Clientes", false, () -> {
            ClientesTM model = new ClientesTM();
            // This report has no date range, so it gets null choosers and its loader ignores both
            // dates.
            abrirReporte("Listado de Clientes", model, null, (f1, f2) -> model.cargarDatos());
        }));
        clientes.add(item("Registros", "Registros", false, () -> {
            RegistrosTM model = new RegistrosTM();
            // Both choosers start on Sistema's date, and their values are read again on each load.
            abrirReporte("Registros", model, new JDateChooser[]{new JDateChooser(Sistema.getInstance().getDate()), new JDateChooser(Sistema.getInstance().getDate())}, model::cargarDatos);
        }));
        // A second menu titled Sistema, nested under Reportes and separate from the top-level one.
        JMenu bitacora = new JMenu("Sistema");
        bitacora.add(item("Bitacora", "Bitacora", false, () -> {
            BitacoraTM model = new BitacoraTM();
            abrirReporte("Bitácora", model, new JDateChooser[]{new JDateChooser(Sistema.getInstance().getDate()), new JDateChooser(Sistema.getInstance().getDate())}, model::cargarDatos);
        }));
        reportes.add(clientes);
        reportes.add(bitacora);

        jMenuBar.add(sistema);
        jMenuBar.add(reportes);
        getContentPane().add(new JPanel(), BorderLayout.CENTER);
        setSize(800, 600);
    }

    /**
     * The component name, not the visible text, is what the permission and report checks compare.
     */
    private JMenuItem item(String texto, String nombre, boolean selected, Runnable accion) {
        JMenuItem item = new JMenuItem(texto);
        item.setName(nombre);
        item.setSelected(selected);
        item.addActionListener(e -> accion.run());
        return item;
    }

    public void configurarRibbon() {
        ReportesList reportesList = new ReportesList();
        // With no session user, a null group is passed to ReportesList instead of failing here.
        reportesList.setReportesGrupo(Sesion.getInstance().getUsuario() != null ? Sesion.getInstance().getUsuario().getGrupo() : null);
        Set<String> permitidos = new HashSet<>();
        // Gathers the descripcion of every report in every category the group can see into one
        // set.
        for (CategoriaReporte categoria : reportesList.getCategoriasList()) {
            for (CategoriaReporte reporte : categoria.getReportesList()) {
                permitidos.add(reporte.getDescripcion());
            }
        }
        // Walks only the sub-menus under Reportes; the cast requires each entry there to be a
        // JMenu, so a plain item placed directly under Reportes would throw ClassCastException.
        for (Component band : jMenuBar.getMenu(1).getMenuComponents()) {
            for (Component button : ((JMenu) band).getMenuComponents()) {
                // Items are only disabled here, never re-enabled, so calling this again for
                // another user keeps every earlier disable.
                if (!permitidos.contains(button.getName())) {
                    button.setEnabled(false);
                }
            }
        }
        // The bar first appears here, after the disabling pass has run.
        setJMenuBar(jMenuBar);
    }

    private void abrirPropiedades() {
        PropiedadesSpanModel model = new PropiedadesSpanModel();
        JButton guardar = new JButton("Guardar");
        guardar.addActionListener(e -> model.Save());
        mostrar("Propiedades", tabla(model), guardar);
    }

    private void abrirImpresoras() {
        // Offers every Documentos row from the named query; cancelling returns null and nothing
        // changes.
        Object documento = JOptionPane.showInputDialog(this, "Documento:", "Impresoras", JOptionPane.QUESTION_MESSAGE, null,
                DBM.getEntityManager().createNamedQuery("Documentos.findAll").getResultList().toArray(), null);
        if (documento != null) {
            new DocoPrint().setPrinter(((Documentos) documento).getFileName());
        }
    }

    private void abrirApariencia() {
        // Offers the class name of each skin Substance knows.
        Object[] skins = SubstanceLookAndFeel.getAllSkins().values().stream().map(s -> s.getClassName()).toArray();
        Object skin = JOptionPane.showInputDialog(this, "Apariencia:", "Apariencia", JOptionPane.QUESTION_MESSAGE, null, skins, null);
        if (skin != null) {
            // The session records the chosen class name, and updateComponentTreeUI restyles this
            // frame and its children.
            Sesion.getInstance().setSkin(skin.toString());
            SubstanceLookAndFeel.setSkin(skin.toString());
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

    /**
     * A table of the model with its dates, a button that loads it and one that shows it as a
     * DynamicJasper report.
     */
    private void abrirReporte(String titulo, AbstractTableModel model, JDateChooser[] fechas, BiConsumer<Date, Date> cargar) {
        // Both choosers are read when the Runnable runs, so Consultar uses whatever dates are
        // picked at that moment; without choosers both dates are null.
        Runnable cargarFechas = () -> cargar.accept(fechas != null ? fechas[0].getDate() : null, fechas != null ? fechas[1].getDate() : null);
        // Loads once before the dialog opens, so the table appears already filled.
        cargarFechas.run();
        JTable table = new JTable(model);
        JButton consultar = new JButton("Consultar");
        consultar.addActionListener(e -> {
            cargarFechas.run();
            // Lets the JTable redraw after the model has been reloaded.
            model.fireTableDataChanged();
        });
        JButton informe = new JButton("Informe");
        informe.addActionListener(e -> {
            try {
                DynamicTableReport report = new DynamicTableReport();
                DynamicReport dr = report.buildReport(table, titulo);
                // The layout comes from the JTable's columns and the rows from
                // report.getTableModel(); any failure is logged and no viewer opens.
                JasperPrint jp = DynamicJasperHelper.generateJasperPrint(dr, new ClassicLayoutManager(), new JRTableModelDataSource(report.getTableModel()));
                // With false, closing the viewer does not end the application.
                JasperViewer.viewReport(jp, false);
            } catch (Exception ex) {
                Logger.getLogger(MainForm.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        // A report without dates gets only the Informe button.
        if (fechas == null) {
            mostrar(titulo, new JScrollPane(table), informe);
        } else {
            mostrar(titulo, new JScrollPane(table), fechas[0], fechas[1], consultar, informe);
        }
    }

    /**
     * Also used by KioskoForm; when the SpanModel supplies a cell editor it edits every Object
     * column, otherwise JTable's default editors stay.
     */
    static JScrollPane tabla(SpanModel model) {
        JTable table = new JTable(model);
        if (model.getCellEditor() != null) {
            table.setDefaultEditor(Object.class, model.getCellEditor());
        }
        return new JScrollPane(table);
    }

    private void mostrar(String titulo, Component centro, Component... botones) {
        // Not modal, so several reports can stay open beside the main window.
        JDialog dialog = new JDialog(this, titulo, false);
        JPanel panel = new JPanel();
        for (Component boton : botones) {
            panel.add(boton);
        }
        // The buttons form a row across the top and the given component fills the centre.
        dialog.getContentPane().add(panel, BorderLayout.NORTH);
        dialog.getContentPane().add(centro, BorderLayout.CENTER);
        dialog.setSize(900, 500);
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }
}
