/*
 * A report category with its code and the bit mask of its reports, or one report of a category
 * with its bit value. ReportesList builds the catalogue from these.
 */
package norravia.bns;

import java.util.List;

public class CategoriaReporte
{
    private final String descripcion;
    private String codigo;
    private final int value;
    private List<CategoriaReporte> reportesList;

    public CategoriaReporte(String descripcion, String codigo, int value)
    {
        this(descripcion, value);
        this.codigo = codigo;
    }

    public CategoriaReporte(String descripcion, int value)
    {
        this.descripcion = descripcion;
        this.value = value;
    }

    public String getDescripcion()
    {
        return descripcion;
    }

    public String getCodigo()
    {
        return codigo;
    }

    public int getValue()
    {
        return value;
    }

    public List<CategoriaReporte> getReportesList()
    {
        return reportesList;
    }

    public void setReportesList(List<CategoriaReporte> reportesList)
    {
        this.reportesList = reportesList;
    }
}
