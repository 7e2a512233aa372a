/*
 * Maps one row of tmr_asignaciondocs, which ties a Documentos record to a Terminales record and
 * flags whether that pairing is the default. The database generates the key on insert. equals and
 * hashCode depend only on that key, so two objects compare by key only once they have been
 * persisted. Each field carries a DisplayName label and edit flag, and the id is shown but not
 * editable.
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlRootElement;

import nescer.table.ant.DisplayName;

/**
 * The two named queries return every assignment, or the one whose key matches the idasignacion
 * parameter.
 */
@Entity
@Table(name = "tmr_asignaciondocs")
@XmlRootElement
@NamedQueries({
    @NamedQuery(name = "AsignacionDocs.findAll", query = "SELECT a FROM AsignacionDocs a"),
    @NamedQuery(name = "AsignacionDocs.findByIdasignacion", query = "SELECT a FROM AsignacionDocs a WHERE a.idasignacion = :idasignacion")})
public class AsignacionDocs implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @DisplayName(displayName = "id",edit = false)
    @Column(name = "idasignacion", nullable = false)
    private Integer idasignacion;    
    @NotNull(message = "Debe especificar un documento")
    @DisplayName(displayName = "Documento", edit = true)
    @JoinColumn(name = "iddocumento", referencedColumnName = "iddocumento", nullable = false)
    @ManyToOne(optional = false)
    private Documentos iddocumento;
    @NotNull(message = "Debe especificar una terminal")
    @DisplayName(displayName = "Terminal", edit = true)
    @JoinColumn(name = "idterminal", referencedColumnName = "idterminal", nullable = false)
    @ManyToOne(optional = false)
    private Terminales idterminal;
    // The column allows null, so a row may store no flag; isPredeterminado reads null as false.
    @Basic(optional = false)    
    @DisplayName(displayName = "Predeterminado", edit = true)
    @Column(name = "preo", nullable = true)
    private Boolean preo;    

    public AsignacionDocs() {
    }
    
    public Integer getIdasignacion() {
        return idasignacion;
    }

    public void setIdasignacion(Integer idasignacion) {
        this.idasignacion = idasignacion;
    }

    public Documentos getDocumento() {
        return iddocumento;
    }

    public void setDocumento(Documentos documento) {
        this.iddocumento = documento;
    }

    public Terminales getTerminal() {
        return idterminal;
    }

    public void setTerminal(Terminales terminal) {
        this.idterminal = terminal;
    }
    
    // Returns false rather than null when the flag was never set, so callers can unbox the result
    // directly.
    public Boolean isPredeterminado(){
        if (preo == null) 
            return false;
        return preo;
    }
    
    public void setPredeterminado(Boolean value){
        preo = value;
    }

    @Override
    public int hashCode() {
        // The hash depends only on the key, so every unsaved object without one hashes to 0.
        int hash = 0;
        hash += (idasignacion != null ? idasignacion.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AsignacionDocs)) {
            return false;
        }
        AsignacionDocs other = (AsignacionDocs) object;
        if ((this.idasignacion == null && other.idasignacion != null) || (this.idasignacion != null && !this.idasignacion.equals(other.idasignacion))) {
            return false;
        }
        return true;
    }

    // Shows the linked document's description, so iddocumento must be set before this is called;
    // without it this throws NullPointerException.
    @Override
    public String toString() {
        return iddocumento.getDescripcion();
    }
    
}
