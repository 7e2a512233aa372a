/*
 * Maps a row of grupousuarios: a user group with its kind (TipoUsuario, stored as its value) and the report string that ReportesList reads, such as "cli3,sis1".
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;

import norravia.enu.TipoUsuario;

/**
 * Holds a user group whose kind is read back as a TipoUsuario and whose report string is exposed
 * read-only, with a database-generated key that alone decides equality.
 */
@Entity
@Table(name = "grupousuarios")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "GrupoUsuarios.findAll", query = "SELECT x FROM GrupoUsuarios x"))
public class GrupoUsuarios implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "idgrupo", nullable = false)
    private Integer idgrupo;
    @Column(name = "descripcion", nullable = false, length = 50)
    private String descripcion;
    /**
     * Stored as TipoUsuario's integer; getTipo and setTipo convert in both directions.
     */
    @Column(name = "tipo", nullable = false)
    private Integer tipo;
    @Column(name = "reportes", length = 255)
    private String reportes;

    public GrupoUsuarios() {
    }

    public TipoUsuario getTipo() {
        // Maps the integer back through TipoUsuario.getEnum, and returns null while the column is
        // unset instead of calling it.
        return tipo != null ? TipoUsuario.getEnum(tipo) : null;
    }

    public void setTipo(TipoUsuario value) {
        // A null argument throws NullPointerException from getValue.
        this.tipo = value.getValue();
    }

    public String getReportes() {
        return reportes;
    }

    @Override
    public String toString() {
        return descripcion;
    }

    @Override
    public int hashCode() {
        // Hashes the key only, 0 before the group is persisted; equals likewise treats two unsaved
        // groups as equal.
        int hash = 0;
        hash += (idgrupo != null ? idgrupo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof GrupoUsuarios)) {
            return false;
        }
        GrupoUsuarios other = (GrupoUsuarios) object;
        if ((this.idgrupo == null && other.idgrupo != null) || (this.idgrupo != null && !this.idgrupo.equals(other.idgrupo))) {
            return false;
        }
        return true;
    }
}
