/*
 * Lists entry and exit records as a read-only Swing table, optionally restricted to one document
 * state. The constructor picks the columns: three when a state is given, otherwise five that add
 * entry and exit times. getColumnClass and getValueAt dispatch on the lowercased column name, so
 * both layouts share one switch. cargarDatos must run before the table reads rows, since
 * registrosList is only assigned there.
 */
package norravia.rpt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import norravia.com.DBM;
import norravia.ent.Registros;
import norravia.enu.TipoEstadoDoc;

public class RegistrosTM extends AbstractTableModel {
    protected String[] columnNames;
    
    List<Registros> registrosList;
    TipoEstadoDoc estado;
    
    /**
     * Example: an entrada at 14:05 renders as 02:05 followed by the locale's PM marker.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
    
    /**
     * Without a state, the table shows all five columns and filters by dates only.
     */
    public RegistrosTM() {
        this(null);
    }
    
    public RegistrosTM(TipoEstadoDoc estado) {
        if (estado != null)
            columnNames = new String[] {"Fecha", "Codigo", "Cliente"};
        else
            columnNames = new String[] {"Fecha", "Codigo", "Cliente", "Hora Entrada", "Hora Salida"};
        this.estado = estado;
    }

    @Override
    public String getColumnName(int column) {
        if (column >= 0)
            return columnNames[column];
        else
            return "";
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Class getColumnClass(int column) {
        // Dispatching on the name rather than the index keeps the types correct for both column
        // layouts.
        String colname = getColumnName(column).toLowerCase();
        switch (colname) {
            case "fecha": return Date.class;
            case "numero": return Long.class;
            default: return String.class;
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object obj = null;
        Registros registro = registrosList.get(row);
        String colname = getColumnName(column).toLowerCase();
        switch(colname) {
            // The Fecha column shows the entrada timestamp as a Date and leaves formatting to the
            // table's renderer.
            case "fecha":
                obj = registro.getEntrada();
                break;
            case "codigo":
                obj = registro.getCodigo();
                break;
            case "cliente":
                obj = registro.getCliente().getNombre();
                break;
            case "hora entrada":                
                // A missing entrada or salida leaves the cell null, which renders blank.
                if (registro.getEntrada() != null)
                    obj = timeFormat.format(registro.getEntrada());
                break;
            case "hora salida":                
                if (registro.getSalida() != null)
                    obj = timeFormat.format(registro.getSalida());
                break;
        }
        return obj;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public int getRowCount() {
        return registrosList.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    public void cargarDatos(Date fecha1, Date fecha2) {
        // Detaches cached entities so the query returns fresh rows.
        DBM.getEntityManager().clear();
        Query qr = null;
        if (estado != null) {
            // With a state, equal start and end dates mean no date filter, so every record in that
            // state is returned whatever its date.
            if (fecha1.equals(fecha2)) {
                qr = DBM.getEntityManager().createQuery("SELECT r FROM Registros r " +
                                                        "WHERE r.estado = :estado " +
                                                        "ORDER BY r.fecha, r.entrada", Registros.class);
            } else {
                qr = DBM.getEntityManager().createQuery("SELECT r FROM Registros r " +
                                                        "WHERE r.estado = :estado AND " + 
                                                        "r.fecha BETWEEN :fecha1 AND :fecha2 " +
                                                        "ORDER BY r.fecha, r.entrada", Registros.class);
                qr.setParameter("fecha1", fecha1);
                qr.setParameter("fecha2", fecha2);
            }
            // Set after the branch because both state queries use the estado parameter.
            qr.setParameter("estado", estado.getValue());
        } else {
            // Without a state, only the inclusive date range filters, so equal dates select the
            // records with exactly that fecha value.
            qr = DBM.getEntityManager().createQuery("SELECT r FROM Registros r " +
                                                    "WHERE r.fecha BETWEEN :fecha1 AND :fecha2 " +
                                                    "ORDER BY r.fecha, r.entrada", Registros.class);
            qr.setParameter("fecha1", fecha1);
            qr.setParameter("fecha2", fecha2);
        }
        registrosList = qr.getResultList();
    }
}
