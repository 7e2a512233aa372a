/*
 * The kiosk window. Code 2 (INICIAR REGISTRO) fills a registration form with its client and
 * persons, saves it through DatosFormularioJPAC, opens a registration under the document's code
 * and number, and prints the form and the registration ticket. Code 3 (INGRESAR CODIGO) takes such
 * a code and records the exit of its open registration.
 */
package norravia.frm;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import norravia.Sistema;
import norravia.bns.DocoPrint;
import norravia.com.DBM;
import norravia.ctr.DatosFormularioJPAC;
import norravia.ent.DetalleFormulario;
import norravia.ent.Formularios;
import norravia.ent.Registros;
import norravia.enu.TipoEstadoDoc;
import norravia.rpt.FormularioDS;
import norravia.rpt.RegistroDS;
import norravia.spm.FormularioSpanModel;
import norravia.utl.Tools;

/**
 * The option passed in picks the screen: 2 builds the form editor, and any other value builds the
 * exit screen. The span model and the persons table are the state guardar reads and then empties,
 * so a successful save leaves a blank form for the next client. registrarSalida is static and
 * works only through the database.
 */
public class KioskoForm extends JFrame {

    /**
     * Null unless the option is 2; guardar dereferences it, so it may run only from the option-2
     * save button.
     */
    private FormularioSpanModel model;
    /**
     * Column 0 holds a name and column 1 an age; rows added by the button start as empty strings.
     */
    private final DefaultTableModel personas = new DefaultTableModel(new String[]{"Nombre", "Edad"}, 0);

    public KioskoForm(int opcion) {
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        JPanel botones = new JPanel();
        if (opcion == 2) {
            model = new FormularioSpanModel();
            model.clearData();
            JButton agregar = new JButton("Agregar Persona");
            agregar.addActionListener(e -> personas.addRow(new Object[]{"", ""}));
            JButton guardar = new JButton("Guardar");
            guardar.addActionListener(e -> JOptionPane.showMessageDialog(this,
                    guardar() != null ? "Registro guardado." : "No se pudo guardar el registro."));
            botones.add(agregar);
            botones.add(guardar);
            getContentPane().add(MainForm.tabla(model), BorderLayout.NORTH);
            getContentPane().add(new JScrollPane(new JTable(personas)), BorderLayout.CENTER);
        } else {
            JTextField codigo = new JTextField(20);
            JButton aceptar = new JButton("Aceptar");
            aceptar.addActionListener(e -> {
                Registros registro = registrarSalida(codigo.getText().trim());
                JOptionPane.showMessageDialog(this, registro != null ? "Salida registrada: " + registro.getCliente().getNombre() : "Código no encontrado.");
                codigo.setText("");
            });
            botones.add(new JLabel("Código:"));
            botones.add(codigo);
            botones.add(aceptar);
            getRootPane().setDefaultButton(aceptar);
        }
        getContentPane().add(botones, BorderLayout.SOUTH);
    }

    /**
     * Saves the form with its persons and opens its registration. Returns the registration, or
     * null when the form could not be saved.
     */
    Registros guardar() {
        Formularios formulario = model.getFormulario();
        List<DetalleFormulario> detalles = new ArrayList<>();
        try {
            for (int row = 0; row < personas.getRowCount(); row++) {
                DetalleFormulario detalle = new DetalleFormulario();
                // Names are trimmed and upper-cased, so " ana " is stored as "ANA".
                detalle.setNombre(personas.getValueAt(row, 0).toString().trim().toUpperCase());
                // An age such as " 7 " parses to 7; an empty or non-numeric age throws
                // NumberFormatException.
                detalle.setEdad(Integer.parseInt(personas.getValueAt(row, 1).toString().trim()));
                detalles.add(detalle);
            }
        } catch (NumberFormatException ex) {
            return null;
        }
        // A form without a document is refused before saving; saveData returning false also stops
        // here, before any registration exists.
        if (formulario.getDocumento() == null || !new DatosFormularioJPAC(DBM.getEntityManager().getEntityManagerFactory()).saveData(formulario, detalles, model.getDatosList())) {
            return null;
        }
        Registros registro = new Registros();
        // Built from the document's code and the form number; registrarSalida later finds the
        // registration only by an exact match on this text.
        registro.setCodigo(formulario.getDocumento().getCode() + formulario.getNumero());
        registro.setCliente(formulario.getCliente());
        registro.setFecha(Sistema.getInstance().getDate());
        registro.setEntrada(Sistema.getInstance().getDateNow());
        // PENDIENTE is the only state registrarSalida looks for, so the registration stays open
        // until its exit is recorded.
        registro.setEstado(TipoEstadoDoc.PENDIENTE);
        DBM.getJpaController(Registros.class).create(registro);
        Tools.guardarBitacora(formulario.getIdformulario(), Formularios.class, "Registro " + registro.getCodigo());

        DocoPrint print = new DocoPrint();
        // The form prints through its document's setup, and the ticket through the "registro"
        // layout, with the code and the client name as parameters.
        print.printDoco(formulario.getDocumento(), new FormularioDS(formulario));
        Map<String, Object> parametros = new HashMap<>();
        parametros.put("codigo", registro.getCodigo());
        parametros.put("cliente", registro.getCliente().getNombre());
        print.printDoco("registro", new RegistroDS(), parametros);

        // Reached only after saving and printing, so a failed save keeps the typed data on screen
        // for another try.
        model.clearData();
        personas.setRowCount(0);
        return registro;
    }

    /**
     * Records the exit of the open registration with this code. Returns it, or null when there is
     * none.
     */
    static Registros registrarSalida(String codigo) {
        // The state filter means a code whose exit was already recorded comes back as not found.
        Query qr = DBM.getEntityManager().createQuery("SELECT r FROM Registros r WHERE r.codigo = :codigo AND r.estado = :estado", Registros.class);
        qr.setParameter("codigo", codigo);
        qr.setParameter("estado", TipoEstadoDoc.PENDIENTE.getValue());
        List<Registros> resultlist = qr.getResultList();
        if (resultlist.isEmpty()) {
            return null;
        }
        // When several open registrations share a code, only the first one returned is closed.
        Registros registro = resultlist.get(0);
        registro.setSalida(Sistema.getInstance().getDateNow());
        registro.setEstado(TipoEstadoDoc.OPERADO);
        DBM.getJpaController(Registros.class).edit(registro);
        return registro;
    }
}
