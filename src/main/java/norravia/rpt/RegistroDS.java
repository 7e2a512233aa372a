/*
 * A JasperReports data source that yields exactly one row, because next compares the
 * pre-incremented indice with 1, and it returns null for every field.
 */
package norravia.rpt;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class RegistroDS implements JRDataSource {
    
    protected int indice = -1;

    @Override
    public boolean next() throws JRException {
        return ++indice < 1;
    }

    @Override
    public Object getFieldValue(JRField jrf) throws JRException {
        return null;
    }

    public void cargarDatos() {
    
    }
}
