/*
 * Maps a row of permisos: a permission text of a kind (TipoPermiso, stored as its value) granted to a user group. A MENU permission names a menu item.
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;


/**
 * Holds one permission string of a stored kind for a mandatory user group; only the text is
 * readable here, and the generated key alone decides equality.
 */
@Entity
@Table(name = "permisos")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "Permisos.findAll", query = "SELECT x FROM Permisos x"))
public class Permisos implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "idpermiso", nullable = false)
    private Integer idpermiso;
    /**
     * Holds the GrupoUsuarios entity, joined on column idgrupo; optional = false means every
     * permission needs a group.
     */
    @JoinColumn(name = "idgrupo", referencedColumnName = "idgrupo")
    @ManyToOne(optional = false)
    private GrupoUsuarios idgrupo;
    /**
     * Integer kind with no accessor here; both it and permiso are declared not null.
     */
    @Column(name = "tipo", nullable = false)
    private Integer tipo;
    @Column(name = "permiso", nullable = false, length = 50)
    private String permiso;

    public Permisos() {
    }

    public String getPermiso() {
        return permiso;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Key-only hash, 0 before persisting; equals likewise treats two unsaved permissions as
        // equal.
        hash += (idpermiso != null ? idpermiso.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Permisos)) {
            return false;
        }
        Permisos other = (Permisos) object;
        if ((this.idpermiso == null && other.idpermiso != null) || (this.idpermiso != null && !this.idpermiso.equals(other.idpermiso))) {
            return false;
        }
        return true;
    }
}
