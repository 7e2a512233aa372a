/*
 * Maps a row of tmr_detalleformulario, a detail line holding a name and an age that belongs to one
 * Formularios record. The database generates iddetalle, and equals and hashCode use only that key.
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
 * The single named query groups results by their parent formulario; lines within one parent come
 * back in no stated order.
 */
@Entity
@Table(name = "tmr_detalleformulario")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "DetalleFormulario.findAll", query = "SELECT d FROM DetalleFormulario d ORDER BY d.idformulario"))
public class DetalleFormulario implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @DisplayName(displayName = "id", edit = false)
    @Column(name = "iddetalle", nullable = false)
    private Integer iddetalle;
    /**
     * Required link to the parent record; DisplayName labels it for display, while nombre below
     * has no such annotation.
     */
    @NotNull(message = "Debe especificar un Combo")
    @DisplayName(displayName = "Combo", edit = true)
    @JoinColumn(name = "idformulario", referencedColumnName = "idformulario", nullable = false)
    @ManyToOne(optional = false)
    private Formularios idformulario;
    @NotNull(message = "Debe asignar un nombre")
    @Basic(optional = false)
    @Column(name = "nombre", length = 100, nullable = false)
    private String nombre;
    @NotNull(message = "Debe asignar una edad")
    @Basic(optional = false)
    @DisplayName(displayName = "Edad", edit = true)
    @Column(name = "edad", nullable = false)
    private Integer edad;

    public DetalleFormulario() {
    }

    public Integer getIddetalle() {
        return iddetalle;
    }

    public void setIddetalle(Integer iddetalle) {
        this.iddetalle = iddetalle;
    }

    public Formularios getFormulario() {
        return idformulario;
    }

    public void setFormulario(Formularios formulario) {
        this.idformulario = formulario;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Integer getEdad() {
        return edad;
    }

    /**
     * Takes a primitive int, so passing a null Integer fails with NullPointerException on
     * unboxing; the field itself can still be null until set.
     */
    public void setEdad(int edad) {
        this.edad = edad;
    }

    @Override
    public int hashCode() {
        // Unsaved details, with no key, all hash to 0.
        int hash = 0;
        hash += (iddetalle != null ? iddetalle.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof DetalleFormulario)) {
            return false;
        }
        DetalleFormulario other = (DetalleFormulario) object;
        if ((this.iddetalle == null && other.iddetalle != null) || (this.iddetalle != null && !this.iddetalle.equals(other.iddetalle))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Joins the parent's text and the name: a parent shown as "Registro" with nombre "Ana"
        // gives "Registro, Ana". Without a parent it returns null rather than a string.
        if (idformulario != null)
            return idformulario.toString() + ", " + nombre;
        else
            return null;
    }
    
}
