/*
 * Presents log entries read through JPA as a read-only Swing table of date, time, user, terminal
 * and description. cargarDatos replaces dataList with the entries whose fecha falls in a date
 * range. The TableModel methods then read that list by row index. dataList starts empty, so the
 * table shows zero rows until the first load.
 */
package norravia.rpt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import norravia.com.DBM;
import norravia.ent.Bitacora;

public class BitacoraTM extends AbstractTableModel {
    protected String[] columnNames;
    List<Bitacora> dataList;
    
    /**
     * Formats the Hora column on a 24-hour clock, e.g. 14:05:09 stays 14:05:09.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public BitacoraTM() {
        // Inicializar titulos
        columnNames = new String[5];
        columnNames[0] = "Fecha";
        columnNames[1] = "Hora";
        columnNames[2] = "Usuario";
        columnNames[3] = "Terminal";
        columnNames[4] = "Descripcion";
        // Inicializar datos
        dataList = new ArrayList<>();
    }
    
    @Override
    public String getColumnName(int column) {
        if (column >= 0) {
            return columnNames[column];
        } else {
            return "";
        }
	}
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }
    
    @Override
    public Class getColumnClass(int column) {
        // Declaring column 0 as Date lets JTable use its Date renderer for it; the time column is
        // already formatted text, so it stays String.
        switch (column) {
            case 0: return Date.class;
            default: return String.class;
        }
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        Object obj = null;
        Bitacora bitacora = dataList.get(row);
        switch(column) {
            case 0:
                obj = bitacora.getFecha();
                break;
            case 1:
                obj = timeFormat.format(bitacora.getHora());
                break;
            case 2:
                // User and terminal may be absent on an entry; the cell is then left null and
                // renders blank.
                if (bitacora.getUsuario() != null) {
                    obj = bitacora.getUsuario().getNombre();
                }
                break;
            case 3:
                if (bitacora.getTerminal() != null) {
                    obj = bitacora.getTerminal().getNombre();
                }
                break;
            case 4:
                obj = bitacora.getDescripcion();
                break;
            }
        return obj;
    }
    
    @Override
    public void setValueAt(Object value, int row, int column) {
    }
    
    @Override
    public int getRowCount() {
        return dataList.size();
    }
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }
    
    public void cargarDatos(Date fecha1, Date fecha2) {
        // Clearing the shared entity manager detaches cached entities, so the query reloads
        // current rows instead of returning previously loaded instances.
        DBM.getEntityManager().clear();
        // BETWEEN includes both ends of the range; ordering by fecha, hora and then idbitacora
        // keeps entries with identical timestamps in a stable order.
        Query qr = DBM.getEntityManager().createQuery("SELECT b FROM Bitacora b " +
                                                      "WHERE b.fecha BETWEEN :fechaini AND :fechafin " + 
                                                      "ORDER BY b.fecha, b.hora, b.idbitacora", Bitacora.class);
        qr.setParameter("fechaini", fecha1);
        qr.setParameter("fechafin", fecha2);
        dataList = qr.getResultList();
    }
}
