/*
 * Printer settings for one document: printer name, copy count, report path and an optional preview
 * flag, with the print type derived from the report path.
 */
package norravia.bns;

import norravia.enu.TipoImpresion;

public class PrinterDoco
{
    private String documento;
    private String printername;
    private int copias;
    private String doco;
    /**
     * Boxed, so an unset preview is null, which isPreview treats as false.
     */
    private Boolean preview;
    
    public String getDocumento()
    {
        return documento;
    }

    public void setDocumento(String documento)
    {
        this.documento = documento;
    }

    public String getImpresora()
    {
        return printername;
    }

    public void setImpresora(String nombre)
    {
        this.printername = nombre;
    }

    public int getCopias()
    {
        return copias;
    }

    public void setCopias(int copias)
    {
        this.copias = copias;
    }
    
    public String getDoco()
    {
        return doco;
    }

    public void setDoco(String doco)
    {
        this.doco = doco;
    }

    /**
     * A path that contains ".xdco" anywhere selects OPOS. So "ticket.xdco" gives OPOS, while
     * "ticket.jasper" or a null path gives SISTEMA.
     */
    public TipoImpresion getTipo()
    {
        if (doco != null)
            if(doco.contains(".xdco"))
                return TipoImpresion.OPOS;
        return TipoImpresion.SISTEMA;
    }
    
    public boolean isPreview()
    {
        if (preview != null)
            return preview;
        return false;
    }
    
    public void setPreview(boolean value)
    {
        this.preview = value;
    }
}
