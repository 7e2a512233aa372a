/*
 * Catalogue of report categories and the reports in each, built once in the constructor, plus the
 * filtered list a user group may see. setReportesGrupo reads the group's comma-separated report
 * string. Each token is a three-letter category code followed by a decimal bitmask, and the method
 * keeps the reports whose bit value fits inside that mask. Lookups between codes and descriptions
 * search the catalogue in order and return null when nothing matches.
 */
package norravia.bns;

import java.util.ArrayList;
import java.util.List;

import norravia.ent.GrupoUsuarios;

public class ReportesList
{
    /**
     * dataList is the full catalogue. categoriasList holds the result of the last setReportesGrupo
     * call and stays null until the first one.
     */
    private List<CategoriaReporte> dataList, categoriasList;

    public ReportesList()
    {
        setReportes();
    }
    
    /**
     * Linear search by code that returns the first match, or null if none matches.
     */
    public String getDescripcion(String codigo)
    {
        for (CategoriaReporte categoria: dataList)
        {
            if (categoria.getCodigo().equals(codigo))
                return categoria.getDescripcion();
        }
        return null;
    }

    public String getCodigo(String descripcion)
    {
        for (CategoriaReporte categoria: dataList)
        {
            if (categoria.getDescripcion().equals(descripcion))
                return categoria.getCodigo();
        }
        return null;
    }
    
    public int getValueRep(String categoria, String reporte)
    {
        return 0;
    }
    
    public List<CategoriaReporte> getDataList()
    {
        return dataList;
    }
    
    public List<CategoriaReporte> getCategoriasList()
    {
        return categoriasList;
    }    
    
    /**
     * A null group gets a built-in default string, while a group with no report string gets an
     * empty list. Tokens whose code is not in the catalogue, such as "sat" in the default, are
     * skipped.
     */
    public void setReportesGrupo(GrupoUsuarios grupo)
    {
        String reportes = "";
        
        if (grupo != null)
        {
            if (grupo.getReportes() !=  null)
                reportes = grupo.getReportes();
        }
        else
            reportes = "ser1,cli13,sat31,sis1";
            
        String[] resultlist = reportes.split(",");
        
        categoriasList = new ArrayList<>();
        
        for (String data: resultlist)
        {
            // Empty tokens, which come from an empty string or doubled commas, are skipped. Every
            // other token needs digits after its three-letter code, or substring or parseInt
            // throws.
            if (!data.isEmpty())
            {
                String descripcion = getDescripcion(data.substring(0,3));
                if (descripcion != null)
                {
                    // The digits after the code form the mask; for "cli13" the mask is 13.
                    int value = Integer.parseInt(data.substring(3));
                
                    CategoriaReporte categoria = new CategoriaReporte(descripcion, value);
                    categoria.setReportesList(getReportesList(descripcion, value));
                    categoriasList.add(categoria);
                }
            }
        }
    }
    
    /**
     * Returns the reports of the category with this description whose bit value is fully contained
     * in value. With mask 13 (binary 1101) in Clientes, report 1 is kept because 1 & 13 = 1, and
     * report 2 is dropped because 2 & 13 = 0.
     */
    private List<CategoriaReporte> getReportesList(String descripcion, int value)
    {
        List<CategoriaReporte> resultlist = new ArrayList<>();
        
        for (CategoriaReporte categoria: dataList)
        {
            if (categoria.getDescripcion().equals(descripcion))
            {
                for (CategoriaReporte reporte: categoria.getReportesList())
                {    
                    if ((reporte.getValue() & value) == reporte.getValue())
                        resultlist.add(reporte);
                }
                // The first category whose description matches ends the search.
                break;
            }
        }
        
        return resultlist;
    }
    
    /**
     * Report numbers act as bits within their category: Clientes uses 1 and 2, so mask 3 selects
     * both.
     */
    private void setReportes()
    {
        dataList = new ArrayList<>();
        CategoriaReporte categorias;
        List<CategoriaReporte> list;
        
        categorias = new CategoriaReporte("Servicios", "ser", 1);
        list = new ArrayList<>();

        list.add(new CategoriaReporte("Listado de Precios", 1));

        categorias.setReportesList(list);  
        dataList.add(categorias);
        
        categorias = new CategoriaReporte("Clientes", "cli", 3);
        list = new ArrayList<>();

        list.add(new CategoriaReporte("Listado de Clientes", 1));
        list.add(new CategoriaReporte("Registros", 2));

        categorias.setReportesList(list);
        dataList.add(categorias);

        categorias = new CategoriaReporte("Sistema", "sis", 1);
        list = new ArrayList<>();

        list.add(new CategoriaReporte("Bitacora", 1));

        categorias.setReportesList(list);
        dataList.add(categorias);
    }
}
