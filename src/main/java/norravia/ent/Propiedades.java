/*
 * Maps a row of tmr_propiedades: a property with a description and a text value, of a type and a group stored as the integer values of TipoPropiedad and TipoGrupo. Sistema loads the SISTEMA group by description.
 */
package norravia.ent;

import java.io.Serializable;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;

import norravia.enu.TipoGrupo;
import norravia.enu.TipoPropiedad;

/**
 * Holds a named setting whose text value is the only field that can change after construction; the
 * five-argument constructor turns the type and group enums into their integers. The key is
 * database-generated and alone decides equality, so properties built with a null id compare equal
 * to each other.
 */
@Entity
@Table(name = "tmr_propiedades")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "Propiedades.findAll", query = "SELECT x FROM Propiedades x"))
public class Propiedades implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "idpropiedad", nullable = false)
    private Integer idpropiedad;
    @Column(name = "descripcion", nullable = false, length = 50)
    private String descripcion;
    @Column(name = "valor", length = 255)
    private String valor;
    @Column(name = "tipo", nullable = false)
    private Integer tipo;
    @Column(name = "grupo", nullable = false)
    private Integer grupo;

    public Propiedades() {
    }

    /**
     * tipo and grupo must not be null, since getValue is called on each; a null idpropiedad leaves
     * the key to the database on persist.
     */
    public Propiedades(Integer idpropiedad, String descripcion, String valor, TipoPropiedad tipo, TipoGrupo grupo) {
        this.idpropiedad = idpropiedad;
        this.descripcion = descripcion;
        this.valor = valor;
        this.tipo = tipo.getValue();
        this.grupo = grupo.getValue();
    }

    public Integer getIdpropiedad() {
        return idpropiedad;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Returned as stored text; this class exposes no getter for tipo or grupo to interpret it.
     */
    public String getValor() {
        return valor;
    }

    public void setValor(String value) {
        // The only mutator: change the value, then pass the entity to edit so it is merged.
        this.valor = value;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hash is 0 until a key exists.
        hash += (idpropiedad != null ? idpropiedad.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Propiedades)) {
            return false;
        }
        Propiedades other = (Propiedades) object;
        if ((this.idpropiedad == null && other.idpropiedad != null) || (this.idpropiedad != null && !this.idpropiedad.equals(other.idpropiedad))) {
            return false;
        }
        return true;
    }
}
