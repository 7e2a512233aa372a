/*
 * Serializable line item that names an operation, a client, a product, a quantity and an order
 * position. Two items are equal when their operation id and order match, while sorting uses the
 * order alone.
 */
package norravia.bns;

import java.io.Serializable;
import java.util.Objects;

public class DetalleWS implements Serializable, Comparable<DetalleWS>
{
    private static final long serialVersionUID = 1L;
    
    private Integer idoperacion;
    private Integer idcliente;
    private Integer idproducto;
    private Double cantidad;
    private Short orden;

    /**
     * Both constructors set the quantity to 0.0, so it is null only if it is set that way later.
     */
    public DetalleWS()
    {
        this.cantidad = 0.0;
    }
    
    /**
     * Sets the identity pair used by equals and hashCode.
     */
    public DetalleWS(Integer idoperacion, Short orden)
    {
        this.idoperacion = idoperacion;
        this.orden = orden;
        this.cantidad = 0.0;
    }

    public Integer getIdoperacion()
    {
        return idoperacion;
    }

    public void setIdoperacion(Integer idoperacion)
    {
        this.idoperacion = idoperacion;
    }

    public Double getCantidad()
    {
        return cantidad;
    }

    public void setCantidad(Double cantidad)
    {
        this.cantidad = cantidad;
    }

    public Integer getIdproducto()
    {
        return idproducto;
    }

    public void setIdproducto(Integer idproducto)
    {
        this.idproducto = idproducto;
    }

    public Short getOrden()
    {
        return orden;
    }

    public void setOrden(Short orden)
    {
        this.orden = orden;
    }

    public Integer getIdcliente()
    {
        return idcliente;
    }

    public void setIdcliente(Integer idcliente)
    {
        this.idcliente = idcliente;
    }
    
    @Override
    public int hashCode()
    {
        // Mixes orden and the operation id with prime 31. For orden 2 and operation 5 the result
        // is 31*(31+2)+5 = 1028. orden is unboxed here, so it must not be null.
        final int prime = 31;
        int result = 1;
        result = prime * result + this.orden;
        result = prime * result + ((this.idoperacion == null) ? 0 : this.idoperacion.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object)
            return true;
        if (object == null)
            return false;
        if (getClass() != object.getClass())
            return false;
     
        DetalleWS other = (DetalleWS) object;
        
        // Null-safe on both fields; product, client and quantity play no part in equality.
        if (!Objects.equals(this.idoperacion, other.idoperacion))
            return false;
        
        return Objects.equals(this.orden, other.orden);
    }
    
    @Override
    public String toString()
    {
        // Shows the product id, so idproducto must be set before the item is printed or rendered.
        return idproducto.toString();
    }    
    
    @Override
    public int compareTo(DetalleWS o)
    {
        // Compares orden alone, so items of different operations with the same orden rank equal.
        // Both orden values must be non-null.
        if (this.orden < o.orden)
            return -1;
        else if (this.orden > o.orden)
            return  1;
        else
            return 0;
    }    
}
