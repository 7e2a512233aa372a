/*
 * Builds a DynamicJasper report definition that mirrors a JTable. Each column wider than 15 pixels
 * becomes a report column with its title, width, alignment and date or number pattern, and numeric
 * columns can get a grand-total sum in the footer. While building, the table's cell values are
 * copied into a DefaultTableModel under the same column names, and getTableModel returns that
 * model afterwards. buildReport must therefore run before getTableModel, and the two results go
 * together as definition and data. The shorter overloads pass null for the subtitle and for the
 * list of columns excluded from summing.
 */
package norravia.rpt;

import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.FastReportBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Page;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.entities.columns.AbstractColumn;

import java.awt.Color;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class DynamicTableReport {

    /**
     * Snapshot of table data from the last buildReport call; null before the first call.
     */
    TableModel model;
    
    public DynamicReport buildReport(JTable table, String title) throws Exception {
        return buildReport(table, title, null, null);
    }
    
    public DynamicReport buildReport(JTable table, String title, String subtitle) throws Exception {
        return buildReport(table, title, subtitle, null);
    }
    
    public DynamicReport buildReport(JTable table, String title, String subtitle, String[] notsumcol) throws Exception {
        
        FastReportBuilder drb = new FastReportBuilder();
        
        drb.setPageSizeAndOrientation(Page.Page_Letter_Landscape());
        
        // JasperReports properties: keep the full text of cells, avoid splitting a band across
        // pages, and make XLS export drop empty gaps, leave text unwrapped and detect numeric cell
        // types.
        drb.setProperty("net.sf.jasperreports.print.keep.full.text", "true");
        drb.setProperty("net.sf.jasperreports.band.split.type", "Prevent");
        drb.setProperty("net.sf.jasperreports.consume.space.on.overflow", "false");        
        drb.setProperty("net.sf.jasperreports.export.xls.remove.empty.space.between.columns", "true");
        drb.setProperty("net.sf.jasperreports.export.xls.remove.empty.space.between.rows", "true");
        drb.setProperty("net.sf.jasperreports.export.xls.wrap.text", "false");
        drb.setProperty("net.sf.jasperreports.export.xls.detect.cell.type", "true");
        
        /**
         * Define different styles to show columns and headers
         */
        Style columDetail = new Style();
        columDetail.setBorder(Border.THIN());
        
        Style columDetailWhite = new Style();
        columDetailWhite.setBorder(Border.THIN());
        columDetailWhite.setBackgroundColor(Color.WHITE);
        
        Style columDetailWhiteBold = new Style();
        columDetailWhiteBold.setBorder(Border.THIN());
        columDetailWhiteBold.setBackgroundColor(Color.WHITE);
        
        Style titleStyle = new Style();
        titleStyle.setFont(new Font(18, "Verdana", true));
        
        Style numberStyle = new Style();
        numberStyle.setHorizontalAlign(HorizontalAlign.RIGHT);
        
        Style amountStyle = new Style();
        amountStyle.setHorizontalAlign(HorizontalAlign.RIGHT);
        amountStyle.setBackgroundColor(Color.cyan);
        amountStyle.setTransparency(Transparency.OPAQUE);
        
        Style oddRowStyle = new Style();
        oddRowStyle.setBorder(Border.NO_BORDER());
        Color veryLightGrey = new Color(230, 230, 230);
        oddRowStyle.setBackgroundColor(veryLightGrey);
        oddRowStyle.setTransparency(Transparency.OPAQUE);
        
        // Margenes
        int margin = 35;
        
        // Instanciar arrays
        Object[][] data = new Object[table.getRowCount()][table.getColumnCount()];
        String[] columnNames = new String[table.getColumnCount()];
        
        for (int col = 0; col < table.getColumnCount(); col++) {
            String key = table.getColumnName(col);
            columnNames[col] = key;
            // Ancho de columna
            int width = table.getColumnModel().getColumn(col).getWidth();            
            // Columns 15 pixels wide or narrower are left out of the report; their names are still
            // recorded, but their snapshot cells stay null.
            if (width > 15) {
                // Alineacion de columna
                HorizontalAlign align = HorizontalAlign.LEFT;
                boolean sumCol = false;
                String pattern = null;
                // Detectar si debe sumar sus valores o no
                if (notsumcol != null) {
                    for (int i = 0; i < notsumcol.length; i++) {
                        if (key.equalsIgnoreCase(notsumcol[i])) {
                            sumCol = false;
                            break;
                        } else {
                            sumCol = true;
                        }
                    }
                }
                // Later rows override earlier ones. Date cells and unrecognized types, null
                // included, switch summing off. Double sets a money pattern and turns summing on
                // only when there is no exclusion list. Without a list, a Double column whose last
                // cell is null ends unsummed, while one whose first cell is null and whose
                // remaining cells are Doubles is summed.
                for (int row = 0; row < table.getRowCount(); row++) {
                    data[row][col] = table.getValueAt(row, col);
                    Object value = table.getValueAt(row, col);
                    if (value instanceof Date) {
                        pattern = "dd/MM/yyyy";
                        align = HorizontalAlign.CENTER;
                        sumCol = false;
                    } else if (value instanceof Double) {
                        pattern = "#,##0.00";
                        if (notsumcol == null)
                            sumCol = true;
                        align = HorizontalAlign.RIGHT;
                    } else if (value instanceof Integer || value instanceof Long) {
                        align = HorizontalAlign.CENTER;
                        // An Integer or Long first column is never summed, even when it is not
                        // excluded.
                        if (col == 0) {
                            sumCol = false;
                        }
                    } else {
                        sumCol = false;
                    }
                }
                Style styleCol = new Style();
                styleCol.setBorder(Border.THIN());
                styleCol.setHorizontalAlign(align);
                // Stretch-with-overflow lets long text grow the row height instead of being cut
                // off.
                styleCol.setFont(new Font(9, Font.TIMES_NEW_ROMAN_SMALL.getFontName(), false));
                styleCol.setStretchWithOverflow(true);
                // The column property is the table's column name with its declared class, which
                // must match the field names of the model built below.
                AbstractColumn column = ColumnBuilder.getNew()
                    .setColumnProperty(key, table.getColumnClass(col).getName())
                    .setTitle(table.getColumnName(col))
                    .setWidth(width)
                    .setPattern(pattern)
                    .setStyle(styleCol)
                    .build();
                drb.addColumn(column);
                // Adds a SUM to the global footer, labelled by the TOTAL legend set below.
                if (sumCol)
                    drb.addGlobalFooterVariable(column, DJCalculation.SUM);
            }
        }        
        
        // The snapshot uses the same column names that serve as column properties above.
        model = new DefaultTableModel(data, columnNames);
        
        // Full page width stretches the column widths to fill the landscape Letter page between
        // the 35-unit left and right margins.
        drb.setTitle(title)
            .setTitleStyle(titleStyle)
            .setTitleHeight(30)
            .setSubtitleHeight(20)
            .setDetailHeight(15)            
            .setLeftMargin(margin)
            .setRightMargin(margin)
            .setPrintBackgroundOnOddRows(true)
            .setOddRowBackgroundStyle(oddRowStyle)
            .setColumnsPerPage(1)
            .setUseFullPageWidth(true)
            .setColumnSpace(5);            
        if (subtitle != null)
            drb.setSubtitle(subtitle);
        drb.setGrandTotalLegend("TOTAL");
        return drb.build();
    }

    public TableModel getTableModel() {
        return model;
    }
}
