/*
 * Maps a row of tmr_registros: a visit of a client under a code, with its date, entry and exit times and a state stored as the value of TipoEstadoDoc.
 */
package norravia.ent;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.*;
import javax.xml.bind.annotation.XmlRootElement;

import norravia.enu.TipoEstadoDoc;

/**
 * Holds one visit with a database-generated key, a mandatory client and code, a day and two
 * timestamps, and a state converted to and from TipoEstadoDoc. Every field but the key has a
 * setter, and equality rests on the key alone.
 */
@Entity
@Table(name = "tmr_registros")
@XmlRootElement
@NamedQueries(
    @NamedQuery(name = "Registros.findAll", query = "SELECT x FROM Registros x"))
public class Registros implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "idregistro", nullable = false)
    private Integer idregistro;
    /**
     * Declared not null, like fecha and estado, so set all three before persisting.
     */
    @Column(name = "codigo", nullable = false, length = 25)
    private String codigo;
    /**
     * optional = false: the client must be set before create.
     */
    @JoinColumn(name = "idcliente", referencedColumnName = "idcliente")
    @ManyToOne(optional = false)
    private Clientes cliente;
    /**
     * DATE keeps only the day, while entrada and salida keep full timestamps.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "fecha", nullable = false)
    private Date fecha;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "entrada")
    private Date entrada;
    /**
     * Nullable, so a row may be persisted with no exit time and given one later through edit.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "salida")
    private Date salida;
    @Column(name = "estado", nullable = false)
    private Integer estado;

    public Registros() {
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String value) {
        this.codigo = value;
    }

    public Clientes getCliente() {
        return cliente;
    }

    public void setCliente(Clientes value) {
        this.cliente = value;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date value) {
        this.fecha = value;
    }

    public Date getEntrada() {
        return entrada;
    }

    public void setEntrada(Date value) {
        this.entrada = value;
    }

    public Date getSalida() {
        return salida;
    }

    public void setSalida(Date value) {
        this.salida = value;
    }

    public TipoEstadoDoc getEstado() {
        // Maps the stored integer back through TipoEstadoDoc.getEnum, or returns null while unset.
        return estado != null ? TipoEstadoDoc.getEnum(estado) : null;
    }

    public void setEstado(TipoEstadoDoc value) {
        // A null argument throws NullPointerException from getValue.
        this.estado = value.getValue();
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Key-only hash: 0 before persisting.
        hash += (idregistro != null ? idregistro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Registros)) {
            return false;
        }
        Registros other = (Registros) object;
        // Unsaved visits, whose keys are both null, are equal to each other; null or another type
        // gives false.
        if ((this.idregistro == null && other.idregistro != null) || (this.idregistro != null && !this.idregistro.equals(other.idregistro))) {
            return false;
        }
        return true;
    }
}
