/*
 * Holds three decimal values, each starting at 0.00, which are set from Double inputs rounded to a
 * fixed number of decimal places and read back as BigDecimal or as double. toString joins the
 * three values with commas.
 */
package norravia.bns;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ResultList {

    private BigDecimal valor1 = new BigDecimal("0.00");
    private BigDecimal valor2 = new BigDecimal("0.00");
    private BigDecimal valor3 = new BigDecimal("0.00");
    int decimals;

    public ResultList() {
        this(2);
    }

    public ResultList(int decimals) {
        this.decimals = decimals;
    }

    public BigDecimal getBigValor1() {
        return valor1;
    }

    public double getValor1() {
        return valor1.doubleValue();
    }

    public void setValor1(Double valor) {
        // The Double goes through its string form, so 2.345 becomes exactly 2.345 and then 2.34
        // under half-even rounding with 2 decimals. A null argument throws.
        this.valor1 = new BigDecimal(valor.toString()).setScale(decimals, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getBigValor2() {
        return valor2;
    }

    public double getValor2() {
        return valor2.doubleValue();
    }

    public void setValor2(Double valor) {
        this.valor2 = new BigDecimal(valor.toString()).setScale(decimals, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getBigValor3() {
        return valor3;
    }

    public double getValor3() {
        return valor3.doubleValue();
    }

    public void setValor3(Double valor) {
        this.valor3 = new BigDecimal(valor.toString()).setScale(decimals, RoundingMode.HALF_EVEN);
    }

    @Override
    public String toString() {
        return valor1 + ", " + valor2 + ", " + valor3;
    }

}
