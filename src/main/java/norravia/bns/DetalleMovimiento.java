/*
 * Plain data holder for one account movement. It has text fields that describe the movement, an
 * optional date and number, and three amounts for income, expense and balance, all set and read
 * with no checks or computation.
 */
package norravia.bns;

import java.util.Date;

public class DetalleMovimiento {
    /**
     * Text fields start empty, while the date, both document fields, the payment method and the
     * number start null until set.
     */
    private String cuenta = "";
    private Date fecha = null;
    private String cliente = "";
    private String tipo = "";
    private String descripcion = "";
    private String docoperacion = null;
    private String docmovimiento = null;
    private String formapago = null;
    private Long numero = null;
    /**
     * The amounts are primitives, so they default to 0.0 and the Double getters never return null.
     */
    private double ingreso = 0.0;
    private double egreso = 0.0;
    private double saldo = 0.0;
    
    public String getCuenta()
    {
        return cuenta;
    }

    public void setCuenta(String cuenta)
    {
        this.cuenta = cuenta;
    }

    public String getTipo()
    {
        return tipo;
    }

    public void setTipo(String tipo)
    {
        this.tipo = tipo;
    }
    
    public Date getFecha()
    {
        return fecha;
    }

    public void setFecha(Date fecha)
    {
        this.fecha = fecha;
    }
    
    public String getCliente()
    {
        return cliente;
    }

    public void setCliente(String cliente)
    {
        this.cliente = cliente;
    }
    
    public String getDescripcion()
    {
        return descripcion;
    }

    public void setDescripcion(String descripcion)
    {
        this.descripcion = descripcion;
    }

    /**
     * getDocumento and setDocumento read and write the operation document field, not the movement
     * document.
     */
    public String getDocumento()
    {
        return docoperacion;
    }

    public void setDocumento(String documento)
    {
        this.docoperacion = documento;
    }

    /**
     * The movement document is kept apart from the operation document above.
     */
    public String getDocumentoMov()
    {
        return docmovimiento;
    }

    public void setDocumentoMov(String documento)
    {
        this.docmovimiento = documento;
    }

    public String getFormaPago()
    {
        return formapago;
    }

    public void setFormaPago(String formapago)
    {
        this.formapago = formapago;
    }    
    
    public Long getNumero()
    {
        return numero;
    }

    /**
     * Takes a primitive long, so once the number is set it cannot be reset to null.
     */
    public void setNumero(long numero)
    {
        this.numero = numero;
    }
    
    public Double getIngreso()
    {
        return ingreso;
    }

    public void setIngreso(double monto)
    {
        this.ingreso = monto;
    }

    public Double getEgreso()
    {
        return egreso;
    }

    public void setEgreso(double monto)
    {
        this.egreso = monto;
    }
    
    public Double getSaldo()
    {
        return saldo;
    }

    public void setSaldo(double saldo)
    {
        this.saldo = saldo;
    }    
}
