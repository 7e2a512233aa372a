/*
 * Stand-in for the maker's nescer library: a table cell editor that hands each cell to the editor
 * set for it, or to a text field editor.
 */
package nescer.table.utl;

import java.awt.Component;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public class SpanCellEditor extends AbstractCellEditor implements TableCellEditor, CellEditorListener {

    private final Map<String, TableCellEditor> editors = new HashMap<>();
    private final TableCellEditor textEditor = new DefaultCellEditor(new JTextField());
    private TableCellEditor editor = textEditor;

    public void setEditor(int row, int col, TableCellEditor cellEditor) {
        editors.put(row + "," + col, cellEditor);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editor.removeCellEditorListener(this);
        editor = editors.getOrDefault(row + "," + column, textEditor);
        editor.addCellEditorListener(this);
        return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        return editor.isCellEditable(e);
    }

    @Override
    public Object getCellEditorValue() {
        return editor.getCellEditorValue();
    }

    @Override
    public boolean stopCellEditing() {
        return editor.stopCellEditing();
    }

    @Override
    public void cancelCellEditing() {
        editor.cancelCellEditing();
    }

    @Override
    public void editingStopped(ChangeEvent e) {
        fireEditingStopped();
    }

    @Override
    public void editingCanceled(ChangeEvent e) {
        fireEditingCanceled();
    }
}
