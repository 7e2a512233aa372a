/*
 * Maps a row of tmr_documentos: a document definition with a description, an optional series, a
 * correlativo number, an enum-backed type and status, an optional line limit and an optional doco
 * name. JOINED inheritance lets subclasses add their own tables joined on iddocumento, and the
 * protected key, description and series fields are open to them. getFileName and getCode build
 * strings from description and series and need description set. Equality and hashing use only the
 * generated key.
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.table.ant.DisplayEnum;
import nescer.table.ant.DisplayName;
import nescer.table.enu.TipoEstado;

import norravia.enu.TipoDocumento;

/**
 * The only named query lists all documents sorted by description.
 */
@Entity
@Table(name = "tmr_documentos")
@Inheritance(strategy = InheritanceType.JOINED)
@XmlRootElement
@NamedQueries(
@NamedQuery(name = "Documentos.findAll", query = "SELECT d FROM Documentos d Order by d.descripcion"))
public class Documentos implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @DisplayName(displayName = "id", edit = false)
    @Column(name = "iddocumento", nullable = false)
    protected Integer iddocumento;
    @NotNull(message = "Se debe especificar una descripci\u00f3n")
    @Basic(optional = false)
    @DisplayName(displayName = "Descripci\u00f3n", edit = true)
    @Column(name = "descripcion", nullable = false, length = 50)
    protected String descripcion;
    /**
     * The column accepts null; getFileName and getCode treat a null series as empty, and toString
     * omits it.
     */
    @Basic(optional = true)
    @DisplayName(displayName = "Serie", edit = true)
    @Column(name = "serie", nullable = true, length = 50)
    protected String serie;
    @NotNull(message = "Se debe especificar un correlativo")
    @Basic(optional = false)
    @DisplayName(displayName = "Correlativo", edit = true)
    @Column(name = "correlativo", nullable = false)
    private Long correlativo;
    @NotNull(message = "Se debe especificar un tipo de documento")
    @Basic(optional = false)
    @DisplayEnum(enumClass = TipoDocumento.class)
    @DisplayName(displayName = "Tipo Documento", edit = true)
    @Column(name = "tipo", nullable = false)
    private Integer tipo;
    @Basic(optional = false)
    @DisplayName(displayName = "Max. Lineas Detalle", edit = true)
    @Column(name = "maxlines", nullable = true)
    private Integer maxlines;
    @NotNull(message = "Se debe especificar un estado")
    @Basic(optional = false)
    @DisplayName(displayName = "Estado", edit = true)
    @DisplayEnum(enumClass = TipoEstado.class)
    @Column(name = "estado", nullable = false)
    private Integer estado;
    @Basic(optional = false)
    @DisplayName(displayName = "Documento de impresión", edit = true)
    @Column(name = "doco", nullable = true, length = 75)
    private String doco;

    public Documentos() {

    }

    public Documentos(Integer iddocumento) {
        this.iddocumento = iddocumento;
    }

    public Documentos(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Also sets correlativo and maxlines to 0, so an object built this way already passes the
     * NotNull check on correlativo.
     */
    public Documentos(Integer iddocumento, String descripcion) {
        this.iddocumento = iddocumento;
        this.descripcion = descripcion;
        correlativo = Long.valueOf(0);
        maxlines = 0;
    }

    public Integer getIddocumento() {
        return iddocumento;
    }

    public void setIddocumento(Integer iddocumento) {
        this.iddocumento = iddocumento;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Long getCorrelativo() {
        return correlativo;
    }

    public void setCorrelativo(Long correlativo) {
        this.correlativo = correlativo;
    }

    /**
     * Stores the enum's integer value and needs a non-null argument; setEstado works the same way.
     */
    public void setTipo(TipoDocumento tipo) {
        this.tipo = tipo.getValue();
    }

    /**
     * Returns null for an unset type instead of passing null to the lookup.
     */
    public TipoDocumento getTipo() {
        if (tipo != null) {
            return TipoDocumento.getEnum(tipo);
        } else {
            return null;
        }
    }

    public String getDoco() {
        return doco;
    }

    public void setDoco(String doco) {
        this.doco = doco;
    }

    public void setEstado(TipoEstado tipo) {
        this.estado = tipo.getValue();
    }

    public TipoEstado getEstado() {
        if (estado != null) {
            return TipoEstado.getEnum(estado);
        } else {
            return null;
        }
    }

    /**
     * Reads a missing limit as 0.
     */
    public Integer getMaxLines() {
        if (maxlines == null) {
            return 0;
        } else {
            return maxlines;
        }
    }

    public void setMaxLines(Integer value) {
        this.maxlines = value;
    }

    /**
     * Lower-cases the description and upper-cases the series, so "Factura" with series "a" gives
     * "facturaA". Throws NullPointerException if descripcion is null.
     */
    public String getFileName() {
        return this.descripcion.toLowerCase() + (this.serie != null ? this.serie : "").toUpperCase();
    }

    /**
     * Takes the first character of the description, upper-cased, plus the upper-cased series, so
     * "Factura" with series "a" gives "FA". An empty description throws
     * StringIndexOutOfBoundsException.
     */
    public String getCode() {
        return this.descripcion.substring(0, 1).toUpperCase() + (this.serie != null ? this.serie : "").toUpperCase();
    }

    @Override
    public int hashCode() {
        // Unsaved documents, with no key, all hash to 0 and compare equal to one another.
        int hash = 0;
        hash += (iddocumento != null ? iddocumento.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Documentos)) {
            return false;
        }
        Documentos other = (Documentos) object;
        if ((this.iddocumento == null && other.iddocumento != null) || (this.iddocumento != null && !this.iddocumento.equals(other.iddocumento))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Appends " Serie " and the series only when one is set, giving "Factura Serie a" or just
        // "Factura".
        String seriedoc = "";
        if (serie != null) {
            seriedoc = " Serie " + serie;
        }
        return descripcion + seriedoc;
    }
}
