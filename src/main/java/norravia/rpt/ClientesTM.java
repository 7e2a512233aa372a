/*
 * Shows enabled customers as a read-only Swing table with six text columns. cargarDatos must run
 * before the table asks for row count or values, since clientesList is only assigned there. After
 * that, each TableModel call reads the loaded list by row index.
 */
package norravia.rpt;

import java.util.List;

import javax.persistence.Query;
import javax.swing.table.AbstractTableModel;

import nescer.table.enu.TipoEstado;

import norravia.com.DBM;
import norravia.ent.Clientes;

public class ClientesTM extends AbstractTableModel {
    protected String[] columnNames;
    
    List<Clientes> clientesList;
    
    public ClientesTM() {
        columnNames = new String[6];
        columnNames[0] = "NIT";
        columnNames[1] = "Nombre";
        // Doc.ID is filled from the customer's codigo field in getValueAt.
        columnNames[2] = "Doc.ID"; 
        columnNames[3] = "Telefono";
        columnNames[4] = "Direccion";
        columnNames[5] = "E-mail";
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
        // All six columns are text, so JTable uses its default string renderer throughout.
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object obj = null;
        Clientes cliente = clientesList.get(row);
        switch(column) {
            case 0: obj = cliente.getNit();        break;
            case 1: obj = cliente.getNombre();     break;
            case 2: obj = cliente.getCodigo();     break;
            case 3: obj = cliente.getTelefono();   break;
            case 4: obj = cliente.getDireccion();  break;
            case 5: obj = cliente.getEmail();      break;
        }
        return obj;
    }
    
    /**
     * Does nothing, which matches isCellEditable returning false, so no edit ever reaches the
     * entity.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
    }
    
    @Override
    public int getRowCount() {
        return clientesList.size();
    }
    
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    public void cargarDatos() {
        // Detaches previously loaded entities so that a reload shows current data.
        DBM.getEntityManager().clear();
        Query qr = DBM.getEntityManager().createQuery("SELECT c FROM Clientes c " +
                                                      "WHERE c.estado = :estado " +
                                                      "ORDER BY c.nombre", Clientes.class);
        // Only customers whose estado equals the HABILITADO value are listed, sorted
        // alphabetically by nombre.
        qr.setParameter("estado", TipoEstado.HABILITADO.getValue());
        clientesList = qr.getResultList();
    }
}
