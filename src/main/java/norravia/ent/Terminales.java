/*
 * Maps a row of terminales: a computer registered by name under a database code. Its id is assigned by DBM.getIdClass, not generated; idMin and idMax, the block of record ids it may use, are set by Sesion and not stored.
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;


/**
 * Holds a terminal with a caller-assigned key, a required name and a required database code;
 * equality and hashing use the key alone. The range bounds live in memory only, so every instance
 * JPA loads starts with them null until they are set again.
 */
@Entity
@Table(name = "terminales")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "Terminales.findAll", query = "SELECT x FROM Terminales x"))
public class Terminales implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "idterminal", nullable = false)
    private Integer idterminal;
    @Column(name = "nombre", nullable = false, length = 50)
    private String nombre;
    @Column(name = "codigodb", nullable = false)
    private Integer codigodb;
    @Transient
    private Integer idMin;
    @Transient
    private Integer idMax;

    public Terminales() {
    }

    public Integer getIdterminal() {
        return idterminal;
    }

    public void setIdterminal(Integer value) {
        this.idterminal = value;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String value) {
        this.nombre = value;
    }

    public void setCodigoDB(Integer value) {
        // Writes codigodb; no getter reads it back here.
        this.codigodb = value;
    }

    public Integer getIdMin() {
        return idMin;
    }

    public void setIdMin(Integer value) {
        this.idMin = value;
    }

    public Integer getIdMax() {
        return idMax;
    }

    public void setIdMax(Integer value) {
        this.idMax = value;
    }

    @Override
    public String toString() {
        // Shows the name, or null if it is unset.
        return nombre;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash is 0 while no key is set.
        hash += (idterminal != null ? idterminal.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Terminales)) {
            return false;
        }
        Terminales other = (Terminales) object;
        // Unset keys on both sides count as equal; null or another type never does.
        if ((this.idterminal == null && other.idterminal != null) || (this.idterminal != null && !this.idterminal.equals(other.idterminal))) {
            return false;
        }
        return true;
    }
}
