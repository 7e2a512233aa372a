/*
 * Holds one currency denomination as an id, a description and a value, each read and written
 * through plain accessors with no checks.
 */
package norravia.bns;

public class DenominacionMoneda
{
    /**
     * The id and value default to zero and the description to null until they are set.
     */
    private Integer iddenominacion = 0;
    private String descripcion = null;
    private Double valor = 0.0;
    
    public DenominacionMoneda()
    {
        descripcion = null;
    }
    
    public Integer getIddenominacion()
    {
        return iddenominacion;
    }

    public void setIddenominacion(Integer iddenominacion)
    {
        this.iddenominacion = iddenominacion;
    }
    
    public String getDescripcion()
    {
        return descripcion;
    }

    public void setDescripcion(String descripcion)
    {
        this.descripcion = descripcion;
    }

    public Double getValor()
    {
        return valor;
    }

    public void setValor(Double valor)
    {
        this.valor = valor;
    }    
}
