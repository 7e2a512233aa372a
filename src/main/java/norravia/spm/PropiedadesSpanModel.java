/*
 * Presents three application settings (company name, reports path and remote server) as a
 * label-and-value grid whose value cells span columns 1 to 3. Reads and writes go straight to the
 * Sistema singleton rather than to the Propiedades object, and any other data key falls back to
 * SpanModel. Save asks Sistema to persist the settings and then clears the model through
 * cargarDatos, while the shown values keep coming from Sistema.
 */
package norravia.spm;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

import nescer.table.spn.SpanModel;
import nescer.table.utl.SpanCellEditor;

import norravia.Sistema;
import norravia.ent.Propiedades;
import norravia.enu.TipoBusqueda;

public class PropiedadesSpanModel extends SpanModel {

    public PropiedadesSpanModel() {
        super(new String[]{"Col1", "Col2", "Col3", "Col4"}, Propiedades.class);
        
        addToLabelMap(0, 0, " Nombre Empresa:");
        addToDataMap(0, 1, "empresa");
        // A span of 3 merges columns 1 to 3 for the value, filling the four-column row after the
        // label.
        addToSpanMap(0, 1, 3);
        
        addToLabelMap(1, 0, " Ubicación Informes:");
        addToDataMap(1, 1, "pathinformes");
        addToSpanMap(1, 1, 3);
        
        addToLabelMap(2, 0, " Server Remoto:");
        addToDataMap(2, 1, "serveremoto");
        addToSpanMap(2, 1, 3);
        
        setCellEditor();
        setCellRenderer();
        clearData();
        
    }

    @Override
    public int getRowCount() {
        return 3;
    }

    @Override
    public Object getValueAt(int row, int column) {

        if (isLabelCell(row, column)) {
            return getLabelMap(row, column);
        }

        String dato = getDataMap(row, column);
        if (dato == null) {
            return null;
        }
        
        switch (dato) {
            case "empresa":
                return Sistema.getInstance().getNombreEmpresa();
            case "pathinformes":
                return Sistema.getInstance().getPathInformes();
            case "serveremoto":
                return Sistema.getInstance().getServerRemoto();
            default:
                return super.getValueAt(row, column);
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

        String dato = getDataMap(row, column);
        if (dato != null) {

            switch (dato) {
                case "empresa":
                    // Company name and remote server are stored as typed, without trimming.
                    Sistema.getInstance().setNombreEmpresa(value.toString());
                    break;
                case "pathinformes":
                    // A blank or whitespace-only path is stored as null, otherwise it is trimmed,
                    // so ' /tmp ' is saved as '/tmp'.
                    if (!value.toString().trim().isEmpty()) {
                        Sistema.getInstance().setPathInformes(value.toString().trim());
                    } else {
                        Sistema.getInstance().setPathInformes(null);
                    }
                    break;
                case "serveremoto":
                    Sistema.getInstance().setServerRemoto(value.toString());
                    break;
                default:
                    super.setValueAt(value, row, column);
                    break;
            }
            // Repainted for any mapped cell, including keys handed to the superclass.
            fireTableCellUpdated(row, column);
        }
        
    }
    
    @Override
    public void clearData() {
        super.clearData();
    }
    
    public void cargarDatos(){
        clearData();
    }

    public void Save() {
        // Sistema persists the settings before the reload. cargarDatos only calls clearData, which
        // here does nothing beyond the superclass.
        Sistema.getInstance().saveData();
        cargarDatos();
    }
    
    public void setCellEditor() {
        
        // Set Cell Editor
        cellEditor = new SpanCellEditor();
        cellEditor.setEditor(3, 1, new DefaultCellEditor(new JComboBox(TipoBusqueda.class.getEnumConstants())));
        
    }
    
}
