/*
 * Maps a row of tiposclientes, a client category that Clientes points to.
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;


/**
 * Holds a client category name with a database-generated key; with no setters here it is filled by
 * JPA and shown by its description.
 */
@Entity
@Table(name = "tiposclientes")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "TiposClientes.findAll", query = "SELECT x FROM TiposClientes x"))
public class TiposClientes implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "idtipo", nullable = false)
    private Integer idtipo;
    @Column(name = "descripcion", length = 50)
    private String descripcion;

    public TiposClientes() {
    }

    @Override
    public String toString() {
        // Returns the description, or null when it is unset.
        return descripcion;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash of the key alone, 0 before persisting.
        hash += (idtipo != null ? idtipo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TiposClientes)) {
            return false;
        }
        TiposClientes other = (TiposClientes) object;
        // Equal when both keys are null or equal; null or another type gives false.
        if ((this.idtipo == null && other.idtipo != null) || (this.idtipo != null && !this.idtipo.equals(other.idtipo))) {
            return false;
        }
        return true;
    }
}
