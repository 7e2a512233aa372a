/*
 * Maps a row of tmr_bitacora, an audit entry: date, time, user, terminal, a description and the id and type of the entity it concerns.
 */
package norravia.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;


/**
 * Holds one audit entry that is filled through setters and persisted, with the key left for the
 * database to generate on insert. Identity rests on that key alone, so equals and hashCode only
 * settle after persisting; the user and terminal are many-to-one links whose join columns may stay
 * null.
 */
@Entity
@Table(name = "tmr_bitacora")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "Bitacora.findAll", query = "SELECT x FROM Bitacora x"))
public class Bitacora implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Generated by the database identity column; it stays null until the entity is persisted, and
     * no setter exposes it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "idbitacora", nullable = false)
    private Integer idbitacora;
    /**
     * TemporalType.DATE keeps only the day, so any time part of the Date passed to setFecha is
     * dropped on storage.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "fecha", nullable = false)
    private Date fecha;
    /**
     * TemporalType.TIME keeps only the time of day, the counterpart of fecha; a full timestamp
     * passed here loses its date.
     */
    @Temporal(TemporalType.TIME)
    @Column(name = "hora", nullable = false)
    private Date hora;
    @JoinColumn(name = "idusuario", referencedColumnName = "idusuario")
    @ManyToOne
    private Usuarios usuario;
    @JoinColumn(name = "idterminal", referencedColumnName = "idterminal")
    @ManyToOne
    private Terminales terminal;
    @Column(name = "descripcion", length = 255)
    private String descripcion;
    /**
     * Stored as a plain integer, not a mapped relation, so the row it names is never loaded as an
     * entity; type tells which kind of row it is.
     */
    @Column(name = "identidad")
    private Integer idEntidad;
    @Column(name = "type", length = 50)
    private String type;

    public Bitacora() {
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date value) {
        this.fecha = value;
    }

    public Date getHora() {
        return hora;
    }

    public void setHora(Date value) {
        this.hora = value;
    }

    public Usuarios getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuarios value) {
        this.usuario = value;
    }

    public Terminales getTerminal() {
        return terminal;
    }

    public void setTerminal(Terminales value) {
        this.terminal = value;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String value) {
        this.descripcion = value;
    }

    public void setIdEntidad(Integer value) {
        this.idEntidad = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Override
    public int hashCode() {
        // Hashes only the id: 0 while it is null, the id's own hash after persisting.
        int hash = 0;
        hash += (idbitacora != null ? idbitacora.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Bitacora)) {
            return false;
        }
        Bitacora other = (Bitacora) object;
        // Compares ids only; two unsaved entries, both with null ids, count as equal, while null
        // or another type gives false.
        if ((this.idbitacora == null && other.idbitacora != null) || (this.idbitacora != null && !this.idbitacora.equals(other.idbitacora))) {
            return false;
        }
        return true;
    }
}
