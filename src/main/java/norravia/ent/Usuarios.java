/*
 * Maps a row of usuarios: a login name, a full name, a password, the user group and a state stored as the value of TipoEstado. LoginForm checks the name and password of an enabled user.
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;


/**
 * Holds a read-only view of a user: login, full name, stored password, mandatory group and state,
 * with a database-generated key deciding equality. No setters are declared, so code here only
 * reads what JPA loads.
 */
@Entity
@Table(name = "usuarios")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "Usuarios.findAll", query = "SELECT x FROM Usuarios x"))
public class Usuarios implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "idusuario", nullable = false)
    private Integer idusuario;
    @Column(name = "usuario", nullable = false, length = 25)
    private String usuario;
    @Column(name = "nombre", length = 100)
    private String nombre;
    /**
     * getClave returns the column as stored; this class applies no transformation to it.
     */
    @Column(name = "clave", length = 100)
    private String clave;
    /**
     * optional = false: every user row has a group, read through getGrupo.
     */
    @JoinColumn(name = "idgrupo", referencedColumnName = "idgrupo")
    @ManyToOne(optional = false)
    private GrupoUsuarios grupo;
    /**
     * Declared not null but has no accessor in this class.
     */
    @Column(name = "estado", nullable = false)
    private Integer estado;

    public Usuarios() {
    }

    public String getUsuario() {
        return usuario;
    }

    public String getNombre() {
        return nombre;
    }

    public String getClave() {
        return clave;
    }

    public GrupoUsuarios getGrupo() {
        return grupo;
    }

    @Override
    public String toString() {
        // Shows the login name rather than the full name.
        return usuario;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Key-only hash and equality: unsaved users hash to 0 and equal each other.
        hash += (idusuario != null ? idusuario.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usuarios)) {
            return false;
        }
        Usuarios other = (Usuarios) object;
        if ((this.idusuario == null && other.idusuario != null) || (this.idusuario != null && !this.idusuario.equals(other.idusuario))) {
            return false;
        }
        return true;
    }
}
