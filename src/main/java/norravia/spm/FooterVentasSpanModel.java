/*
 * Models a three-row sales footer of sub-total, discount and total, with a blank label padding
 * each row, a caption beside the value, and the value in the last column. Only the discount and
 * total cells are editable. Setting the sub-total or the discount recomputes total as sub-total
 * minus discount, while an authorized edit of the total just overwrites it and raises
 * isCambioTotal. Row 0 can show a cost or profit figure instead, chosen by setCosto or
 * setUtilidad, which also swap its caption. Cash and change amounts are only stored here and are
 * reset with the rest by clearData.
 */
package norravia.spm;

import java.math.BigDecimal;

import nescer.table.spn.SpanModel;

import norravia.utl.Tools;

public class FooterVentasSpanModel extends SpanModel {

    private Double subtotal;
    private Double descuento;
    private Double total;
    private Double utilidad;
    private Double costo;
    /**
     * Index of the value column, count - 1. With the 6, 7 and 8 column layouts it is the last
     * column, and each row's caption sits just left of it at count - 2.
     */
    private final int coltotal;
    private double vuelto;
    private double efectivo;
    /**
     * Set by an authorized edit of the total cell and reset by clearData.
     */
    private boolean isCambioTotal;

    public FooterVentasSpanModel(int count) {

        switch (count) {
            case 7:
                setColumns(new String[]{"Col1", "Col2", "Col3", "Col4", "Col5", "Col6", "Col7"});
                break;
            case 8:
                setColumns(new String[]{"Col1", "Col2", "Col3", "Col4", "Col5", "Col6", "Col7", "Col8"});
                break;
            default:
                setColumns(new String[]{"Col1", "Col2", "Col3", "Col4", "Col5", "Col6"});
                break;
        }
        coltotal = count - 1;

        addToLabelMap(0, 0, "");
        // A blank label spanning count - 2 cells pads each row, so the caption lands at count - 2
        // and the value at coltotal.
        addToSpanMap(0, 0, count - 2);
        addToLabelMap(0, count - 2, " SUB-TOTAL:");
        addToDataMap(0, coltotal, "subtotal");

        addToLabelMap(1, 0, "");
        addToSpanMap(1, 0, count - 2);
        addToLabelMap(1, count - 2, " DESCUENTO:");
        addToDataMap(1, coltotal, "descuento");

        addToLabelMap(2, 0, "");
        addToSpanMap(2, 0, count - 2);
        addToLabelMap(2, count - 2, " TOTAL:");
        addToDataMap(2, coltotal, "total");

        clearData();

    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return !isReadOnly() && ((row == 1) || (row == 2)) && (column == coltotal);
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
            case "subtotal":
                // Cost takes precedence over profit, which takes precedence over the plain
                // sub-total. setCosto and setUtilidad each null the other, so through them only
                // one is set at a time.
                if (costo != null) {
                    return costo;
                } else if (utilidad != null) {
                    return utilidad;
                } else {
                    return subtotal;
                }
            case "descuento":
                return descuento;
            case "total":
                return total;
        }
        return null;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {

        if ((row == 1) && (column == coltotal)) {
            BigDecimal val = new BigDecimal(value.toString());
            // A negative entry is read as a percentage of the sub-total. With subtotal 200 and
            // input -7.5, -7.5/100 gives exactly -0.075, times 200 is -15.000, negated to a
            // discount of 15. Positive entries are taken as an amount.
            if (val.doubleValue() < 0) {
                BigDecimal subt = new BigDecimal(subtotal.toString());
                val = val.divide(new BigDecimal("100"));
                val = val.multiply(subt).negate();
            }
            setDescuento(val.doubleValue());
        } else if ((row == 2) && (column == coltotal)) {
            // The total is replaced only when Tools.validarUsuario approves. The typed value is
            // stored as is and not checked against sub-total minus discount.
            if (Tools.validarUsuario("Usuario sin privilegio para modificar Total.")) {
                isCambioTotal = true;
                setTotal(Double.parseDouble(value.toString()));
            }
        }
    }

    @Override
    public void clearData() {
        super.clearData();
        // utilidad and costo are not reset here, so a cost or profit display in row 0 survives a
        // clear.
        total = 0.0;
        subtotal = 0.0;
        descuento = 0.0;
        efectivo = 0.0;
        vuelto = 0.0;
        isCambioTotal = false;
        fireTableCellUpdated(0, coltotal);
    }

    public Double getSubTotal() {
        return subtotal;
    }

    public void setSubTotal(Double value) {
        subtotal = value;
        // Recomputing here discards any manual total entered through the total cell.
        total = subtotal - descuento;
        fireTableCellUpdated(0, coltotal);
        fireTableCellUpdated(2, coltotal);
    }

    public Double getDescuento() {
        return descuento;
    }

    public void setDescuento(Double value) {
        descuento = value;
        total = subtotal - descuento;
        fireTableCellUpdated(1, coltotal);
        fireTableCellUpdated(2, coltotal);
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double value) {
        total = value;
        fireTableCellUpdated(2, coltotal);
    }

    /**
     * Showing profit clears cost. Passing null restores the SUB-TOTAL caption and the plain
     * sub-total value.
     */
    public void setUtilidad(Double value) {
        utilidad = value;
        costo = null;
        if (utilidad != null) {
            addToLabelMap(0, coltotal - 1, " UTILIDAD:");
        } else {
            addToLabelMap(0, coltotal - 1, " SUB-TOTAL:");
        }
        fireTableCellUpdated(0, coltotal - 1);
        fireTableCellUpdated(0, coltotal);
    }

    public void setCosto(Double value) {
        costo = value;
        utilidad = null;
        if (costo != null) {
            addToLabelMap(0, coltotal - 1, " COSTO:");
        } else {
            addToLabelMap(0, coltotal - 1, " SUB-TOTAL:");
        }
        fireTableCellUpdated(0, coltotal - 1);
        fireTableCellUpdated(0, coltotal);
    }

    public double getEfectivo() {
        return efectivo;
    }

    public void setEfectivo(double value) {
        efectivo = value;
    }

    public double getVuelto() {
        return vuelto;
    }

    public void setVuelto(double value) {
        vuelto = value;
    }

    public boolean isCambioTotal() {
        return isCambioTotal;
    }

    public void setCambioTotal(boolean value) {
        isCambioTotal = value;
    }
}
