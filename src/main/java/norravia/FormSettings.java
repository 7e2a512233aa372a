/*
 * Plain settings bean with three text values and one flag, which Sesion loads from and saves to
 * Settings/formconfig.xml with XStream, so its field names shape that XML.
 */
package norravia;

public class FormSettings {

    /**
     * Variables
     */
    private String vntpro;
    private String compro;
    private String opepro;
    private boolean ampsal;

    /**
     * Inicializa el perfil.
     */
    public FormSettings() {
        // These defaults are used when no formconfig.xml exists or it cannot be opened: every text
        // value starts as "producto" and the flag starts false.
        this.vntpro = "producto";
        this.compro = "producto";
        this.opepro = "producto";
        this.ampsal = false;
    }

    public String getVentasProd() {
        return this.vntpro;
    }

    public void setVentasProd(String value) {
        this.vntpro = value;
    }

    public String getComprasProd() {
        return this.compro;
    }

    public void setComprasProd(String value) {
        this.compro = value;
    }

    public String getOperacionesProd() {
        return this.opepro;
    }

    public void setOperacionesProd(String value) {
        this.opepro = value;
    }

    public boolean isAmpliarSaldo() {
        return this.ampsal;
    }

    public void setAmpliarSaldo(boolean value) {
        this.ampsal = value;
    }

}
