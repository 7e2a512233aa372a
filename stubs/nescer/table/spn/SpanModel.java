/*
 * Stand-in for the maker's nescer library: a table model laid out as a grid of label cells and
 * data cells. Each data cell names a key; by default the key is read and written as a property of
 * the edited object, a new instance of the entity class after clearData.
 */
package nescer.table.spn;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import nescer.table.utl.SpanCellEditor;

public abstract class SpanModel extends AbstractTableModel {

    private String[] columns = new String[0];
    private Class entityClass;
    private Object object;
    private final Map<String, String> labelMap = new HashMap<>();
    private final Map<String, String> dataMap = new HashMap<>();
    private final Map<String, Integer> spanMap = new HashMap<>();
    private final Set<String> noEditableList = new HashSet<>();
    protected SpanCellEditor cellEditor;

    public SpanModel() {
    }

    public SpanModel(String[] columns, Class entityClass) {
        this.columns = columns;
        this.entityClass = entityClass;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public void addToLabelMap(int row, int col, String text) {
        labelMap.put(row + "," + col, text);
    }

    public void addToDataMap(int row, int col, String key) {
        dataMap.put(row + "," + col, key);
    }

    public void addToSpanMap(int row, int col, int span) {
        spanMap.put(row + "," + col, span);
    }

    public void addToNoEditableList(int row, int col) {
        noEditableList.add(row + "," + col);
    }

    public boolean isLabelCell(int row, int col) {
        return labelMap.containsKey(row + "," + col);
    }

    public String getLabelMap(int row, int col) {
        return labelMap.get(row + "," + col);
    }

    public String getDataMap(int row, int col) {
        return dataMap.get(row + "," + col);
    }

    public boolean isReadOnly() {
        return false;
    }

    public SpanCellEditor getCellEditor() {
        return cellEditor;
    }

    public void setCellRenderer() {
        // Label and data cells are drawn by the table's default renderers.
    }

    public void clearData() {
        if (entityClass != null) {
            try {
                object = entityClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }
        fireTableDataChanged();
    }

    public void setObject(Object object) {
        this.object = object;
        fireTableDataChanged();
    }

    public Object getObject() {
        return object;
    }

    public String getModelName() {
        return entityClass != null ? entityClass.getSimpleName() : getClass().getSimpleName();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column];
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return !isReadOnly() && !isLabelCell(row, column) && getDataMap(row, column) != null
                && !noEditableList.contains(row + "," + column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (isLabelCell(row, column)) {
            return getLabelMap(row, column);
        }
        String key = getDataMap(row, column);
        Method getter = findMethod(key, "get", "is");
        try {
            return getter != null ? getter.invoke(object) : null;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        Method setter = findMethod(getDataMap(row, column), "set");
        if (setter != null) {
            try {
                setter.invoke(object, value);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
            fireTableCellUpdated(row, column);
        }
    }

    private Method findMethod(String key, String... prefixes) {
        if (key == null || object == null) {
            return null;
        }
        for (Method method : object.getClass().getMethods()) {
            for (String prefix : prefixes) {
                if (method.getName().equalsIgnoreCase(prefix + key)
                        && method.getParameterCount() == (prefix.equals("set") ? 1 : 0)) {
                    return method;
                }
            }
        }
        return null;
    }
}
