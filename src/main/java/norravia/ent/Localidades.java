/*
 * Maps a row of localidades, a place that Clientes points to.
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;


/**
 * Holds a locality name with a database-generated key; having no setters here, it is only shown
 * through toString and compared by key.
 */
@Entity
@Table(name = "localidades")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "Localidades.findAll", query = "SELECT x FROM Localidades x"))
public class Localidades implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "idlocalidad", nullable = false)
    private Integer idlocalidad;
    @Column(name = "descripcion", length = 50)
    private String descripcion;

    public Localidades() {
    }

    @Override
    public String toString() {
        // Returns the description, or null when it is unset.
        return descripcion;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes the key alone, so an unsaved locality hashes to 0.
        hash += (idlocalidad != null ? idlocalidad.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Localidades)) {
            return false;
        }
        Localidades other = (Localidades) object;
        // Two localities are equal when both keys are null or both match; null or another type is
        // never equal.
        if ((this.idlocalidad == null && other.idlocalidad != null) || (this.idlocalidad != null && !this.idlocalidad.equals(other.idlocalidad))) {
            return false;
        }
        return true;
    }
}
