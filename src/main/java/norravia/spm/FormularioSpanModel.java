/*
 * Edits a form record and its client in a six-row grid: document and number, identification type
 * and code, name and NIT, phone and address, gender with birth date and e-mail, and a person
 * count. Most cells read and write the form or its client directly, but gender, birth date and
 * identification type live in model fields. getDatosList turns these fields into DatosClientes
 * rows keyed by the DatosVarios descriptions loaded at construction, and getClienteCodigo fills
 * them back from a stored client. Entering a valid code looks up an existing client and swaps it
 * in. The document combo offers the documents assigned to the session terminal, and the first one
 * becomes the default that clearData reapplies, which also reloads its correlativo as the form
 * number.
 */
package norravia.spm;

import com.toedter.calendar.JDateChooserCellEditor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import nescer.table.enu.TipoEstado;
import nescer.table.mod.DynamicComboModel;
import nescer.table.spn.SpanModel;
import nescer.table.utl.SpanCellEditor;
import nescer.tools.utl.NsrTools;

import norravia.Sesion;
import norravia.Sistema;
import norravia.com.DBM;
import norravia.ent.Clientes;
import norravia.ent.DatosClientes;
import norravia.ent.DatosVarios;
import norravia.ent.Documentos;
import norravia.ent.Formularios;
import norravia.enu.TipoDocumento;
import norravia.enu.TipoEstadoC;
import norravia.enu.TipoEstadoOpe;
import norravia.enu.TipoGenero;
import norravia.enu.TipoGrupo;
import norravia.enu.TipoIdentificacion;
import norravia.utl.Tools;

public class FormularioSpanModel extends SpanModel {

    /**
     * Default document picked by setCellEditor: the first enabled form document assigned to the
     * terminal, or null if there is none. clearData reapplies it.
     */
    private Documentos documento;
    /**
     * True once the number cell has been edited by hand. clearData resets it.
     */
    private boolean isNumDoc;
    private TipoGenero genero;
    private TipoIdentificacion tipoid;
    private Date fechanac;
    /**
     * Extra client data definitions of the CLIENTES group, loaded once by setDatosVarios and
     * iterated by getDatosList.
     */
    private List<DatosVarios> datosList;

    public FormularioSpanModel() {

        super(new String[]{"Col1", "Col2", "Col3", "Col4", "Col5", "Col6"}, Formularios.class);

        addToLabelMap(0, 0, " Documento:");
        addToDataMap(0, 1, "documento");
        addToDataMap(0, 2, "numerodoc");
        addToLabelMap(0, 3, "");
        addToLabelMap(0, 4, " Fecha:");
        addToDataMap(0, 5, "fecha");
        addToNoEditableList(0, 1);
        addToNoEditableList(0, 2);
        addToNoEditableList(0, 5);

        addToLabelMap(1, 0, " Tipo Identificación:");
        addToDataMap(1, 1, "tipoid");
        addToLabelMap(1, 2, " Número Documento:");
        addToDataMap(1, 3, "codigo");
        addToLabelMap(1, 4, "");
        addToSpanMap(1, 4, 2);

        addToLabelMap(2, 0, " Nombre:");
        addToDataMap(2, 1, "nombre");
        addToSpanMap(2, 1, 3);
        addToLabelMap(2, 4, " NIT:");
        addToDataMap(2, 5, "nit");

        addToLabelMap(3, 0, " Teléfono:");
        addToDataMap(3, 1, "telefono");
        addToLabelMap(3, 2, " Dirección:");
        addToDataMap(3, 3, "direccion");
        addToSpanMap(3, 3, 3);

        addToLabelMap(4, 0, " Género:");
        addToDataMap(4, 1, "genero");
        addToLabelMap(4, 2, " Fecha de nacimiento:");
        addToDataMap(4, 3, "fechanac");
        addToLabelMap(4, 4, " E-mail:");
        addToDataMap(4, 5, "email");

        addToLabelMap(5, 0, " No. de Personas:");
        addToDataMap(5, 1, "cantidad");
        addToLabelMap(5, 2, "");
        addToSpanMap(5, 2, 4);

        // Editors are registered before the definitions are loaded. setCellEditor also chooses the
        // default document.
        setCellEditor();

        setDatosVarios();
    }

    @Override
    public int getRowCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int row, int column) {

        // The form is fetched before the label check. Client cells dereference getCliente, which
        // clearData replaces with a new Clientes.
        Formularios formulario = getFormulario();

        if (isLabelCell(row, column)) {
            return getLabelMap(row, column);
        }

        String dato = getDataMap(row, column);
        if (dato == null) {
            return null;
        }
        switch (dato) {
            case "documento":
                if (formulario.getDocumento() != null) {
                    return formulario.getDocumento().toString();
                }
                return null;
            case "numerodoc":
                return formulario.getNumero();
            case "fecha":
                return formulario.getFecha();
            case "nit":
                return formulario.getCliente().getNit();
            case "nombre":
                return formulario.getCliente().getNombre();
            case "telefono":
                return formulario.getCliente().getTelefono();
            case "direccion":
                return formulario.getCliente().getDireccion();
            case "genero":
                return genero;
            case "fechanac":
                return fechanac;
            case "edad":
                if (fechanac != null) {
                    int edad = NsrTools.getAge(fechanac);
                    return "" + edad + " años";
                }
                return null;
            case "tipoid":
                return tipoid;
            case "codigo":
                return formulario.getCliente().getCodigo();
            case "email":
                return formulario.getCliente().getEmail();
            case "cantidad":
                return formulario.getCantidad();
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

        Formularios formulario = getFormulario();
        Clientes cliente;
        String dato = getDataMap(row, column);
        if (dato != null) {
            switch (dato) {
                case "documento":
                    setDocumento((Documentos) value);
                    break;
                case "numerodoc":
                    formulario.setNumero(Long.parseLong(value.toString()));
                    // Long.parseLong throws on non-numeric input. On success the manual-number
                    // flag is raised.
                    isNumDoc = true;
                    break;
                case "fecha":
                    formulario.setFecha((Date) value);
                    break;
                case "codigo": {
                    // The code is validated against the current tipoid, so the identification type
                    // cell must be set before the code for the right rule to apply.
                    String dpi = value.toString().trim();
                    if (Tools.validarDocID(dpi, tipoid)) {
                        // A match replaces the form's client and refreshes the whole table,
                        // because getClienteCodigo has also reloaded gender, birth date and
                        // identification type.
                        cliente = getClienteCodigo(dpi);
                        if (cliente != null) {
                            formulario.setCliente(cliente);
                            fireTableDataChanged();
                        } else {
                            // With no match, a client loaded earlier (non-null id) is swapped for
                            // a new Clientes before the code is stored, so the typed code never
                            // lands on that stored client. A client not yet stored just gets the
                            // code.
                            if (formulario.getCliente().getIdcliente() != null) {
                                formulario.setCliente(new Clientes());
                                fireTableDataChanged();
                            }
                            formulario.getCliente().setCodigo(dpi);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "Documento no válido", "Aviso", JOptionPane.WARNING_MESSAGE);
                    }
                    break;
                }
                case "nit": {
                    if (value != null) {
                        // Trimmed and upper-cased before validation, so the stored NIT is always
                        // upper case.
                        String nit = value.toString().trim().toUpperCase();
                        if (NsrTools.isValidNit(nit)) {
                            formulario.getCliente().setNit(nit);
                        } else {
                            JOptionPane.showMessageDialog(null, "NIT no válido.", "Aviso", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    break;
                }
                case "nombre":
                    if (value != null) {
                        formulario.getCliente().setNombre(value.toString().trim().toUpperCase());
                    }
                    break;
                case "telefono":
                    formulario.getCliente().setTelefono(value.toString());
                    break;
                case "direccion":
                    if (value != null) {
                        formulario.getCliente().setDireccion(value.toString().trim().toUpperCase());
                    }
                    break;
                case "genero":
                    genero = (TipoGenero) value;
                    break;
                case "fechanac":
                    fechanac = (Date) value;
                    break;
                case "tipoid":
                    tipoid = (TipoIdentificacion) value;
                    break;
                case "email":
                    // A null clears the e-mail. An invalid address only warns and keeps the
                    // previous value.
                    if (value == null) {
                        formulario.getCliente().setEmail(null);
                    } else {
                        if (Tools.validarEmail(value.toString())) {
                            formulario.getCliente().setEmail(value.toString());
                        } else {
                            JOptionPane.showMessageDialog(null, "E-mail no válido.", "Aviso", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    break;
                case "cantidad":
                    // Non-integer text is ignored without a warning.
                    if (NsrTools.isInteger(value.toString())) {
                        formulario.setCantidad(Integer.parseInt(value.toString()));
                    }
                    break;
                default:
                    break;
            }

            // Every mapped cell is repainted after the switch, even when validation rejected the
            // value, so the cell shows the unchanged model value again.
            fireTableCellUpdated(row, column);
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        // Each form starts with a fresh client and the system date. setDocumento then reapplies
        // the default document and loads its current correlativo as the number.
        getFormulario().setCliente(new Clientes());
        getFormulario().setFecha(Sistema.getInstance().getDate());
        setDocumento(documento);
        genero = null;
        fechanac = null;
        // DPI is the default identification type, so codes entered after a clear are validated as
        // DPI until tipoid changes.
        tipoid = TipoIdentificacion.DPI;
        getCliente().setEstado(TipoEstadoC.HABILITADO);
        getFormulario().setEstado(TipoEstadoOpe.OPERADO);
        isNumDoc = false;
    }

    @Override
    public String getModelName() {
        return "DatosFormulario";
    }

    public void setFormulario(Formularios formulario) {
        super.setObject(formulario);
    }

    public Formularios getFormulario() {
        return (Formularios) super.getObject();
    }

    public Clientes getCliente() {
        return getFormulario().getCliente();
    }

    public List<DatosClientes> getDatosList() {
        List<DatosClientes> datoslist = new ArrayList<>();
        DatosClientes datoc;
        // One DatosClientes is built per definition, in datosList order. Descriptions are matched
        // case-insensitively, with or without the accent or 'de', and an unmatched description
        // yields an entry with no value.
        for (DatosVarios datov : datosList) {
            datoc = new DatosClientes();
            datoc.setDato(datov);
            switch (datov.getDescripcion().toLowerCase()) {
                case "genero", "género" -> {
                    if (genero != null) {
                        datoc.setValor(genero.name());
                    }
                }
                case "fecha nacimiento", "fecha de nacimiento" -> {
                    if (fechanac != null) {
                        // Uses the same dd/MM/yyyy pattern that getClienteCodigo parses back.
                        datoc.setValor(new SimpleDateFormat("dd/MM/yyyy").format(fechanac));
                    }
                }
                case "tipo documento", "tipo de documento" -> {
                    if (tipoid != null ) {
                        datoc.setValor(tipoid.name());
                    }
                }
            }

            // Only a client with an id is linked, so entries for a client not yet stored carry
            // none.
            if (getCliente().getIdcliente() != null) {
                datoc.setCliente(getCliente());
            }
            datoslist.add(datoc);
        }
        return datoslist;
    }

    public void setCellEditor() {

        // Set Cell Editor
        cellEditor = new SpanCellEditor();
        cellEditor.setEditor(0, 5, new JDateChooserCellEditor());
        cellEditor.setEditor(4, 3, new JDateChooserCellEditor());
        cellEditor.setEditor(4, 1, new DefaultCellEditor(new JComboBox(TipoGenero.class.getEnumConstants())));
        cellEditor.setEditor(1, 1, new DefaultCellEditor(new JComboBox(TipoIdentificacion.class.getEnumConstants())));

        // Lista de Documentos por Terminal
        Query qr = DBM.getEntityManager().createQuery("SELECT a.iddocumento FROM AsignacionDocs a WHERE a.idterminal = :terminal "
                + "AND a.iddocumento.tipo = :tipo AND a.iddocumento.estado = :estado", Documentos.class);
        // Selects enabled FORMULARIO documents assigned to the session terminal. The query runs
        // here to pick the default and is also handed to DynamicComboModel for the document combo.
        qr.setParameter("terminal", Sesion.getInstance().getTerminal());
        qr.setParameter("tipo", TipoDocumento.FORMULARIO.getValue());
        qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
        List<Documentos> doclist = qr.getResultList();

        cellEditor.setEditor(0, 1, new DefaultCellEditor(new JComboBox(new DynamicComboModel(qr))));
        // Stays null when the terminal has no such document, in which case clearData leaves the
        // form without document or number.
        documento = null;
        if (!doclist.isEmpty()) {
            documento = doclist.get(0);
        }
    }

    public int getCantidad() {
        return getFormulario().getCantidad();
    }

    public void setCantidad(int cantidad) {
        getFormulario().setCantidad(cantidad);
        fireTableCellUpdated(5, 1);
    }

    public boolean isNumDoc() {
        return isNumDoc;
    }

    public void setNumDoc(boolean value) {
        isNumDoc = value;
    }

    public void setDocumento(Documentos documento) {

        EntityManager em = null;

        try {
            // The parameter shadows the field, so only the form changes and the default document
            // kept by setCellEditor stays as it was.
            if (documento != null) {
                getFormulario().setDocumento(documento);
                // The document is re-read through a separate EntityManager, closed in finally, and
                // its correlativo becomes the form number. A document not found leaves the number
                // null.
                em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();
                Query qr = em.createQuery("SELECT d FROM Documentos d WHERE d = :documento");
                qr.setParameter("documento", documento);
                List<Documentos> resultlist = qr.getResultList();
                if (!resultlist.isEmpty()) {
                    getFormulario().setNumero(resultlist.get(0).getCorrelativo());
                } else {
                    getFormulario().setNumero(null);
                }
            } else {
                getFormulario().setDocumento(null);
                getFormulario().setNumero(null);
            }
            fireTableCellUpdated(0, 1);
            fireTableCellUpdated(0, 2);

        } catch (Exception ex) {
            // A query failure is logged and skips the cell updates, leaving the form as already
            // changed.
            Logger.getLogger(FormularioSpanModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns the first client with this code and loads its stored extra data into genero,
     * fechanac and tipoid. Returns null when no client matches.
     */
    private Clientes getClienteCodigo(String codigo) {
        EntityManager em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();
        Clientes cliente = null;
        try {
            Query qr = em.createQuery("SELECT c FROM Clientes c WHERE c.codigo = :codigo", Clientes.class);
            qr.setParameter("codigo", codigo);
            List<Clientes> clientesList = qr.getResultList();
            if (!clientesList.isEmpty()) {
                cliente = clientesList.get(0);
                genero = null;
                fechanac = null;
                qr = em.createQuery("SELECT d FROM DatosClientes d WHERE d.idcliente = :cliente", DatosClientes.class);
                qr.setParameter("cliente", cliente);
                List<DatosClientes> datoslist = qr.getResultList();
                for (DatosClientes dato : datoslist) {
                    // The descriptions are matched in the same forms that getDatosList writes.
                    // Gender and birth date missing from the stored data stay empty, while a
                    // missing type keeps the one the code was just validated with. A bad value
                    // makes valueOf or parse throw. The error is logged, and the client found is
                    // still returned with the fields set before the failure.
                    switch (dato.getDato().getDescripcion().toLowerCase()) {
                        case "genero", "género" -> genero = TipoGenero.valueOf(dato.getValor());
                        case "fecha nacimiento", "fecha de nacimiento" -> fechanac = new SimpleDateFormat("dd/MM/yyyy").parse(dato.getValor());
                        case "tipo documento", "tipo de documento" -> tipoid = TipoIdentificacion.valueOf(dato.getValor());
                    }
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(FormularioSpanModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            em.close();
        }
        return cliente;
    }

    /**
     * Loads the definitions of the CLIENTES group. On failure the error is logged and datosList is
     * left as it was.
     */
    private void setDatosVarios() {
        EntityManager em = null;
        try {
            em = DBM.getEntityManager().getEntityManagerFactory().createEntityManager();
            Query qr = em.createQuery("SELECT d FROM DatosVarios d WHERE d.grupo = :grupo");
            qr.setParameter("grupo", TipoGrupo.CLIENTES.getValue());
            datosList = qr.getResultList();
        } catch (Exception ex) {
            Logger.getLogger(FormularioSpanModel.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }
}
